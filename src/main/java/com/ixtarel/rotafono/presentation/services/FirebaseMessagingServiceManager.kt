/*
 * Receives Firebase Cloud Messaging messages and turns them into system notifications that open
 * the splash screen. New tokens are handed to the Koin-injected FcmTokenManager for registration.
 * For each message, the title and body are read from the notification payload, falling back to the
 * matching data keys, and a shared flag can suppress posting entirely. sendNotification builds the
 * launch intent and a large icon, creates the channel on Android O and later, and posts the
 * notification under an id derived from the send time.
 */
package com.ixtarel.rotafono.presentation.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.presentation.flow.splash.SplashActivity
import com.ixtarel.rotafono.presentation.utils.ktx.toBitmap
import java.io.IOException
import java.net.URL
import org.koin.android.ext.android.inject

class FirebaseMessagingServiceManager : FirebaseMessagingService() {
    companion object {
        /**
         * Process-wide switch set from outside this class; while it is true, incoming messages
         * post nothing. It is only read in onMessageReceived and is never reset here.
         */
        var pauseNotification = false
    }

    private val fcmTokenManager: FcmTokenManager by inject()

    override fun onNewToken(token: String) {
        fcmTokenManager.saveToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)


        // A missing notification payload yields an empty string, so the isEmpty checks below
        // switch to the data map. For example, an empty notification title with data title "Hi"
        // produces "Hi".
        val title = remoteMessage.notification?.title ?: ""
        val body = remoteMessage.notification?.body ?: ""


        if (!pauseNotification) {
            sendNotification(
                if (title.isEmpty()) remoteMessage.data["title"] ?: "" else title,
                if (body.isEmpty()) remoteMessage.data["body"] ?: "" else body,
                remoteMessage.data,
                remoteMessage.sentTime
            )
        }
    }

    private fun sendNotification(
        title: String,
        body: String,
        data: Map<String, String>,
        sentTime: Long
    ) {
        // CLEAR_TOP finishes any activities above an existing SplashActivity in the task. The
        // click_action and type extras are copied only when the data map contains those keys.
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (data.containsKey("click_action")) {
            intent.putExtra("click_action", data["click_action"])
        }
        if (data.containsKey("type")) {
            intent.putExtra("type", data["type"])
        }

        // The request code is the current millisecond time truncated to an Int, with its top four
        // bits cleared so it is never negative. Distinct codes keep each notification's
        // PendingIntent and its extras separate. ONE_SHOT lets the intent fire only once, and
        // IMMUTABLE is required when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt().and(0x0FFFFFFF),
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        // The builder and the channel created below must share this id for the notification to
        // appear on Android O and later.
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification_small)
            .setColor(ContextCompat.getColor(this, R.color.notificationColor))
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)


        val imageUrl = data["image"]
        // The "image" URL is downloaded before the notification is posted. If it cannot be read
        // or the stream does not decode to an image, the result is null and no large icon is set.
        val largeIcon: Bitmap? = if (imageUrl != null) {
            try {
                URL(imageUrl).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            }
        } else {
            // Used when the data map has no image key. A failed download, by contrast, leaves the
            // notification with no large icon.
            resources.getDrawable(R.mipmap.ic_launcher_rotafono)
                .toBitmap()
        }
        if (largeIcon != null) {
            notificationBuilder.setLargeIcon(largeIcon)
        }


        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26 onward. Recreating an existing id does not change it, so
        // the sound and vibration set here take effect only the first time the channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Rotafono",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.enableVibration(true)
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
            notificationManager.createNotificationChannel(channel)
        }
        // Converting the epoch-millisecond send time to an Int keeps only its low 32 bits, so the
        // result may be negative. Messages with the same sentTime replace each other's
        // notification.
        val notificationId = (sentTime).toInt()
        notificationManager.notify(notificationId, notificationBuilder.build())
    }
}
