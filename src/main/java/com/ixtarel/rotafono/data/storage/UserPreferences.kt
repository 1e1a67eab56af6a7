/*
 * Keeps the session state in SharedPreferences, together with a cached device id, an FCM token and
 * a welcome-message flag. Every writer uses commit(), so changes are persisted synchronously
 * before it returns. The writers keep the anonymous flag and the credentials apart. Storing a user
 * id or a token removes the flag, while clearSession removes both credentials and sets the flag. A
 * signed-out user therefore still passes isUserLoggedInOrAnonymous.
 */
package com.ixtarel.rotafono.data.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.google.gson.Gson

class UserPreferences(private val sharedPreferences: SharedPreferences, private val context: Context) {

    val gson: Gson by lazy { Gson() }

    fun isUserLoggedIn(): Boolean {
        // Only the token decides this; a stored user id without a token does not count as logged
        // in.
        return !getAuthToken().isNullOrBlank()
    }
    //user can be anonymous
    fun isUserLoggedInOrAnonymous(): Boolean {
        return !getAuthToken().isNullOrBlank() || isAnonymousLogin
    }

    companion object {
        private const val PREF_AUTH_ANONYMOUS_USER = "auth_anonymous_user"
        private const val PREF_AUTH_TOKEN = "auth_token"
        private const val PREF_USER_ID = "user_id"
        private const val PREF_DEVICE_UID = "deviceUID_"
        private const val PREF_FCM_TOKEN = "fcm_token"
        private const val SHOW_WELCOME_MESSAGE = "show_welcome_message"
    }

    /**
     * The JvmName gives Java callers shouldShowWelcomeMessage() instead of
     * getShouldShowWelcomeMessage(). The value reads as true until it is first written.
     */
    @get:JvmName("shouldShowWelcomeMessage")
    var shouldShowWelcomeMessage
        get() = sharedPreferences.getBoolean(SHOW_WELCOME_MESSAGE, true)
        set(should) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(SHOW_WELCOME_MESSAGE, should)
            editor.commit()
        }

    fun setAnonymousLogin() {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PREF_AUTH_ANONYMOUS_USER, true)
        editor.commit()
    }

    val isAnonymousLogin: Boolean
        get() = sharedPreferences.getBoolean(PREF_AUTH_ANONYMOUS_USER, false)

    fun setUserId(userId: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_USER_ID, userId)
        editor.remove(PREF_AUTH_ANONYMOUS_USER)
        editor.commit()
    }

    fun setAuthToken(token: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_AUTH_TOKEN, token)
        editor.remove(PREF_AUTH_ANONYMOUS_USER)
        editor.commit()
    }

    fun getUserId(): String? {
        return this.sharedPreferences.getString(PREF_USER_ID, null)
    }

    fun getAuthToken(): String? {
        return this.sharedPreferences.getString(PREF_AUTH_TOKEN, null)
    }

    @SuppressLint("HardwareIds")
    fun getDeviceUID(): String {
        // ANDROID_ID is read once and cached under PREF_DEVICE_UID, and later calls return the
        // stored copy. An empty stored value triggers a fresh read and overwrite.
        var deviceUID = this.sharedPreferences.getString(PREF_DEVICE_UID, null)
        if (deviceUID.isNullOrEmpty()) {
            deviceUID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val editor = this.sharedPreferences.edit()
            editor.putString(PREF_DEVICE_UID, deviceUID)
            editor.commit()
        }
        return deviceUID
    }

    fun setFcmToken(token: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_FCM_TOKEN, token)
        editor.commit()
    }

    fun getFcmToken(): String? {
        return this.sharedPreferences.getString(PREF_FCM_TOKEN, null)
    }

    fun clearSession() {
        val editor = sharedPreferences.edit()
        editor.remove(PREF_AUTH_TOKEN)
        editor.remove(PREF_USER_ID)
        editor.putBoolean(PREF_AUTH_ANONYMOUS_USER, true)
        editor.commit()
    }
}
