package com.ixtarel.rotafono.presentation.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixtarel.rotafono.presentation.App

object DeviceUtil {

    /** Analytics events are sent. */
    const val isFirebaseAnalytics = true

    private const val MAX_EVENT_NAME_LENGTH = 40

    fun isConnected(): Boolean {
        val manager = App.applicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * A valid analytics event name: letters, digits and underscores, starting with a letter, at
     * most 40 characters.
     */
    fun resizeEventKeyToFirebase(name: String): String =
        name.replace(Regex("[^A-Za-z0-9_]"), "_").trimStart('_', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9')
            .take(MAX_EVENT_NAME_LENGTH)
}
