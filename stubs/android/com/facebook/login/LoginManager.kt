// Stand-in for Facebook Login / Graph API: no Facebook app or Graph server here; the login result (token and profile fields) comes back in the result intent.
package com.facebook.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException

/**
 * logInWithReadPermissions starts an intent with [ACTION_LOGIN] for result under [LOGIN_REQUEST_CODE];
 * there is no Facebook screen behind it. Whoever plays that screen answers with [resultIntent]
 * (RESULT_OK), an intent carrying [EXTRA_ERROR], or RESULT_CANCELED; the app hands that to its
 * CallbackManager, which calls the registered FacebookCallback.
 */
class LoginManager private constructor() {
    private var requestedPermissions: Set<String> = emptySet()
    private var registered: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        val manager = callbackManager as? CallbackManager.Impl
            ?: throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        manager.registerCallback(LOGIN_REQUEST_CODE) { resultCode, data -> deliver(resultCode, data, callback) }
        registered = callback
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        requestedPermissions = permissions.orEmpty().toSet()
        val intent = Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, ArrayList(requestedPermissions))
        try {
            activity.startActivityForResult(intent, LOGIN_REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            registered?.onError(FacebookException("No Facebook login screen on this device", e))
        }
    }

    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
    }

    private fun deliver(resultCode: Int, data: Intent?, callback: FacebookCallback<LoginResult>?) {
        val error = data?.getStringExtra(EXTRA_ERROR)
        val token = data?.getStringExtra(EXTRA_ACCESS_TOKEN)
        val userId = data?.getStringExtra(EXTRA_USER_ID)
        when {
            error != null -> callback?.onError(FacebookException(error))
            resultCode == Activity.RESULT_CANCELED || token == null || userId == null -> callback?.onCancel()
            else -> {
                val accessToken = AccessToken(
                    token = token,
                    userId = userId,
                    firstName = data.getStringExtra(EXTRA_FIRST_NAME),
                    lastName = data.getStringExtra(EXTRA_LAST_NAME),
                    email = data.getStringExtra(EXTRA_EMAIL),
                    pictureUrl = data.getStringExtra(EXTRA_PICTURE_URL),
                    permissions = requestedPermissions,
                )
                AccessToken.setCurrentAccessToken(accessToken)
                callback?.onSuccess(LoginResult(accessToken))
            }
        }
    }

    companion object {
        const val LOGIN_REQUEST_CODE = 64206
        const val ACTION_LOGIN = "com.facebook.LOGIN"
        /** Login intent extra: the asked read permissions (String ArrayList). */
        const val EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS"
        /** Result intent extras (Strings). Token and user id make a success. */
        const val EXTRA_ACCESS_TOKEN = "com.facebook.login.ACCESS_TOKEN"
        const val EXTRA_USER_ID = "com.facebook.login.USER_ID"
        const val EXTRA_FIRST_NAME = "com.facebook.login.FIRST_NAME"
        const val EXTRA_LAST_NAME = "com.facebook.login.LAST_NAME"
        const val EXTRA_EMAIL = "com.facebook.login.EMAIL"
        const val EXTRA_PICTURE_URL = "com.facebook.login.PICTURE_URL"
        /** Result intent extra (String message): the login failed with a FacebookException. */
        const val EXTRA_ERROR = "com.facebook.login.ERROR"

        private val theInstance by lazy { LoginManager() }

        @JvmStatic
        fun getInstance(): LoginManager = theInstance

        /** For a run/test playing the login screen: the RESULT_OK intent of a successful login. */
        @JvmStatic
        fun resultIntent(
            userId: String,
            firstName: String?,
            lastName: String?,
            email: String?,
            pictureUrl: String?,
            accessToken: String = "stand-in-token-$userId",
        ): Intent = Intent()
            .putExtra(EXTRA_ACCESS_TOKEN, accessToken)
            .putExtra(EXTRA_USER_ID, userId)
            .putExtra(EXTRA_FIRST_NAME, firstName)
            .putExtra(EXTRA_LAST_NAME, lastName)
            .putExtra(EXTRA_EMAIL, email)
            .putExtra(EXTRA_PICTURE_URL, pictureUrl)
    }
}
