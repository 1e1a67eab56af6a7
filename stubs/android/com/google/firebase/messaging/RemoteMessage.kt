// Stand-in for FCM's RemoteMessage: a received message (data payload, optional notification, send time).
// Built directly, or from the extras of a MESSAGING_EVENT intent: "google.sent_time" (Long, ms),
// "gcm.notification.title" / ".body" / ".image", and every other String extra outside the
// "google." / "gcm." namespaces (and "from", "collapse_key", "message_type") as data.
package com.google.firebase.messaging

import android.net.Uri
import android.os.Bundle

class RemoteMessage(
    data: Map<String, String>,
    val notification: Notification?,
    /** When the message was sent, in ms since the epoch. */
    val sentTime: Long
) {
    val data: Map<String, String> = LinkedHashMap(data)

    constructor(bundle: Bundle) : this(dataOf(bundle), notificationOf(bundle), sentTimeOf(bundle))

    class Notification(val title: String?, val body: String?, val imageUrl: Uri?)

    private companion object {
        const val NOTIFICATION_PREFIX = "gcm.notification."
        val RESERVED_KEYS = setOf("from", "collapse_key", "message_type")

        fun dataOf(bundle: Bundle): Map<String, String> {
            val data = LinkedHashMap<String, String>()
            for (key in bundle.keySet()) {
                if (key.startsWith("google.") || key.startsWith("gcm.") || key in RESERVED_KEYS) continue
                val value = bundle.get(key)
                if (value is String) data[key] = value
            }
            return data
        }

        fun notificationOf(bundle: Bundle): Notification? {
            if (bundle.keySet().none { it.startsWith(NOTIFICATION_PREFIX) }) return null
            return Notification(
                bundle.getString(NOTIFICATION_PREFIX + "title"),
                bundle.getString(NOTIFICATION_PREFIX + "body"),
                bundle.getString(NOTIFICATION_PREFIX + "image")?.let { Uri.parse(it) }
            )
        }

        fun sentTimeOf(bundle: Bundle): Long = when (val value = bundle.get("google.sent_time")) {
            is Long -> value
            is String -> value.toLongOrNull() ?: 0L
            else -> 0L
        }
    }
}
