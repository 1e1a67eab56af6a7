// Stand-in for Firebase Analytics: logEvent() checks the event name like the SDK, then records the event in
// a process-wide list and writes it to Logcat; nothing is uploaded.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        val problem = nameProblem(name)
        if (problem != null) {
            Log.e(TAG, "Event not logged: $problem")
            return
        }
        val copy = params?.let { Bundle(it) }
        synchronized(loggedEvents) { loggedEvents.add(name to copy) }
        Log.d(TAG, "Logging event: name=$name, params=$copy")
    }

    private fun nameProblem(name: String): String? = when {
        name.isEmpty() -> "event name is empty"
        name.length > MAX_NAME_LENGTH -> "event name longer than $MAX_NAME_LENGTH characters: $name"
        !NAME_PATTERN.matches(name) -> "event name must start with a letter and hold only letters, digits and _: $name"
        RESERVED_PREFIXES.any { name.startsWith(it) } -> "event name uses a reserved prefix: $name"
        else -> null
    }

    object Param {
        const val AFFILIATION = "affiliation"
        const val CHARACTER = "character"
        const val ITEM_ID = "item_id"
        const val ORIGIN = "origin"
        const val VALUE = "value"
    }

    companion object {
        private const val TAG = "FA"
        private const val MAX_NAME_LENGTH = 40
        private val NAME_PATTERN = Regex("[A-Za-z][A-Za-z0-9_]*")
        private val RESERVED_PREFIXES = listOf("firebase_", "google_", "ga_")

        /** Every event logged in this process, in order: (name, copy of its params). */
        internal val loggedEvents = ArrayList<Pair<String, Bundle?>>()

        private val processInstance by lazy { FirebaseAnalytics() }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): FirebaseAnalytics = processInstance
    }
}
