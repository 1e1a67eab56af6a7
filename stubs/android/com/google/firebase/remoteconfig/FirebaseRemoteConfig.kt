// Stand-in for Firebase Remote Config: one instance per process holding in-app defaults (from an XML
// resource); no server: values "published on the console" are set in `published` by whoever runs the
// app, and fetchAndActivate() activates them over the defaults.
package com.google.firebase.remoteconfig

import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.StandInRuntime
import java.util.concurrent.Executors

class FirebaseRemoteConfig private constructor() {

    private val lock = Any()
    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /** Operations run one after another, like the SDK's own work queue: a fetch sees earlier defaults. */
    private val worker = Executors.newSingleThreadExecutor { r ->
        Thread(r, "remote-config-stand-in").apply { isDaemon = true }
    }

    /** Reads `<defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>` from res/xml. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> = onWorker {
        val parsed = parseDefaults(StandInRuntime.applicationContext().resources.getXml(resourceId))
        synchronized(lock) {
            defaults.clear()
            defaults.putAll(parsed)
        }
        null
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = onWorker {
        synchronized(lock) { this.settings = settings }
        null
    }

    /** Activates the published values; completes with true when that changed any active value. */
    fun fetchAndActivate(): Task<Boolean> = onWorker {
        synchronized(lock) {
            val fetched = HashMap(published)
            (fetched != activated).also { activated.clear(); activated.putAll(fetched) }
        }
    }

    /** The active value for [key]: the activated one, else the default, else "". */
    fun getString(key: String): String = synchronized(lock) { activated[key] ?: defaults[key] } ?: ""

    private fun <T> onWorker(work: () -> T?): Task<T> {
        val source = TaskCompletionSource<T>()
        worker.execute {
            try {
                val result = work()
                StandInRuntime.postToMain { source.setResult(result) }
            } catch (e: Exception) {
                StandInRuntime.postToMain { source.setException(e) }
            }
        }
        return source.task
    }

    private fun parseDefaults(parser: XmlResourceParser): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        try {
            var key: String? = null
            var value: String? = null
            var currentTag: String? = null
            var event = parser.eventType
            while (event != XmlResourceParser.END_DOCUMENT) {
                when (event) {
                    XmlResourceParser.START_TAG -> {
                        currentTag = parser.name
                        if (currentTag == "entry") {
                            key = null
                            value = null
                        }
                    }
                    XmlResourceParser.TEXT -> when (currentTag) {
                        "key" -> key = parser.text
                        "value" -> value = parser.text
                    }
                    XmlResourceParser.END_TAG -> {
                        if (parser.name == "entry" && key != null) result[key] = value ?: ""
                        currentTag = null
                    }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
        return result
    }

    companion object {
        private val processInstance by lazy { FirebaseRemoteConfig() }

        /** The values published on the console, which the next fetch brings in. */
        @JvmStatic
        val published: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = processInstance
    }
}
