/*
 * Reports whether the currently active network offers internet capability, behind an interface
 * with a Context-backed implementation.
 */
package com.ixtarel.rotafono.data.network.remote.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

interface ConnectionUtils {

    fun isNetworkAvailable(): Boolean

    class ConnectionUtilsImpl(private val context: Context) : ConnectionUtils {

        override fun isNetworkAvailable(): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network the capabilities are null, and the method returns false.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
