package com.ixtarel.rotafono.presentation.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.ixtarel.rotafono.domain.extra.Result

/**
 * Reads the last known location from the system location service, without asking for a new fix.
 */
object LocationManager {

    /**
     * Sends the newest last known location among the enabled providers, or null when none has
     * one. A missing permission is sent as a failure.
     */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(context: Context, callback: (Result<Location?>) -> Unit) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        try {
            val location = manager.getProviders(true)
                .mapNotNull { provider -> manager.getLastKnownLocation(provider) }
                .maxByOrNull { it.time }
            callback(Result.Success(location))
        } catch (e: SecurityException) {
            callback(Result.Failure(e))
        }
    }
}
