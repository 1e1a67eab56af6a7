package com.ixtarel.rotafono.presentation.utils

import com.ixtarel.rotafono.data.network.remote.utils.ConnectionUtils
import com.ixtarel.rotafono.presentation.App

object DeviceUtil {

    /** Analytics events are sent. */
    const val isFirebaseAnalytics = true

    private const val MAX_EVENT_NAME_LENGTH = 40

    fun isConnected(): Boolean = ConnectionUtils.ConnectionUtilsImpl(App.applicationContext()).isNetworkAvailable()

    /** A valid analytics event name: letters, digits and underscores, at most 40 characters. */
    fun resizeEventKeyToFirebase(name: String): String =
        name.replace(Regex("[^A-Za-z0-9_]"), "_").take(MAX_EVENT_NAME_LENGTH)
}
