// Stand-in for JW Player: no licence server and no media decoding here; the player keeps its state and calls its listeners, it plays nothing.
package com.jwplayer.pub.api.license

import android.content.Context

/** Accepts any key; there is no licence server, the key is only kept. */
class LicenseUtil {
    fun setLicenseKey(context: Context?, licenseKey: String?) {
        Companion.licenseKey = licenseKey
    }

    companion object {
        /** The last key set. */
        @JvmStatic
        var licenseKey: String? = null
            private set
    }
}
