// Stand-in for Facebook Login / Graph API: no Facebook app or Graph server here; the login result (token and profile fields) comes back in the result intent.
package com.facebook

import android.content.Intent

/** Routes activity results to the handler registered for their request code (LoginManager registers the login one). */
interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = Impl()
    }

    /** The manager behind [Factory.create]. */
    class Impl internal constructor() : CallbackManager {
        private val handlers = mutableMapOf<Int, (Int, Intent?) -> Unit>()

        internal fun registerCallback(requestCode: Int, handler: (resultCode: Int, data: Intent?) -> Unit) {
            handlers[requestCode] = handler
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            val handler = handlers[requestCode] ?: return false
            handler(resultCode, data)
            return true
        }
    }
}
