// Stand-in for FCM's FirebaseMessagingService: the base of the app's messaging service. Intents with action
// com.google.firebase.MESSAGING_EVENT (extras = the message, see RemoteMessage(Bundle)) reach
// onMessageReceived, and com.google.firebase.messaging.NEW_TOKEN reaches onNewToken, both on a background
// thread as on a device; the service stops itself when the work is done.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import com.google.firebase.StandInRuntime
import java.util.concurrent.Executors

abstract class FirebaseMessagingService : Service() {

    /** Called when a new registration token has been made for this app. */
    open fun onNewToken(token: String) {}

    /** Called for each message delivered to this app. */
    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        worker.execute {
            try {
                handle(intent)
            } catch (e: Exception) {
                Log.e(TAG, "Messaging event failed", e)
            } finally {
                StandInRuntime.postToMain { stopSelfResult(startId) }
            }
        }
        return START_NOT_STICKY
    }

    private fun handle(intent: Intent?) {
        when (intent?.action) {
            ACTION_NEW_TOKEN -> intent.getStringExtra(EXTRA_TOKEN)?.let { onNewToken(it) }
            ACTION_MESSAGING_EVENT -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
            else -> Log.w(TAG, "Unknown intent action: ${intent?.action}")
        }
    }

    internal companion object {
        private const val TAG = "FirebaseMessaging"
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
        const val EXTRA_TOKEN = "token"

        /** One background thread for all messaging events, in arrival order. */
        val worker = Executors.newSingleThreadExecutor { r ->
            Thread(r, "firebase-messaging-stand-in").apply { isDaemon = true }
        }
    }
}
