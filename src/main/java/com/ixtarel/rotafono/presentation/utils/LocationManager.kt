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
     * one. A failure is sent only when the providers cannot be listed.
     */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(context: Context, callback: (Result<Location?>) -> Unit) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val providers = try {
            manager.getProviders(true)
        } catch (e: SecurityException) {
            callback(Result.Failure(e))
            return
        }
        // A provider the granted permission does not cover (e.g. gps with coarse only) is skipped.
        val location = providers
            .mapNotNull { provider ->
                try {
                    manager.getLastKnownLocation(provider)
                } catch (e: SecurityException) {
                    null
                }
            }
            .maxByOrNull { it.time }
        callback(Result.Success(location))
    }
}
