// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: a registration token made on the device
// (random, kept for the process); no server. When the token is first made it is handed to the app's
// FirebaseMessagingService (if one is declared for com.google.firebase.MESSAGING_EVENT) via onNewToken.
package com.google.firebase.messaging

import android.content.Intent
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.StandInRuntime
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val lock = Any()
    private var currentToken: String? = null

    /** The registration token, made on first use (or after deleteToken()). */
    val token: Task<String>
        get() {
            var created = false
            val value = synchronized(lock) {
                currentToken ?: newToken().also {
                    currentToken = it
                    created = true
                }
            }
            if (created) StandInRuntime.postToMain { dispatchNewToken(value) }
            return StandInRuntime.resultOnMain(value)
        }

    /** Forgets the token; the next [token] read makes a new one. */
    fun deleteToken(): Task<Void> {
        synchronized(lock) { currentToken = null }
        return StandInRuntime.voidOnMain()
    }

    private fun newToken(): String =
        UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "")

    /** Starts each messaging service of this app with the new token, as FCM does after registering. */
    private fun dispatchNewToken(token: String) {
        try {
            val context = StandInRuntime.applicationContext()
            val query = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.packageName)
            for (info in context.packageManager.queryIntentServices(query, 0)) {
                val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                    .setClassName(info.serviceInfo.packageName, info.serviceInfo.name)
                    .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token)
                context.startService(intent)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Could not deliver the new token to the messaging service", e)
        }
    }

    companion object {
        private const val TAG = "FirebaseMessaging"
        private val processInstance by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = processInstance
    }
}
