/*
 * Fetches configuration as a java.util.HashMap, given a minimum fetch interval in seconds.
 */
package com.ixtarel.rotafono.domain.repository

import java.util.HashMap

interface ConfigRepository {
    interface Callback<in R> {
        fun onSuccess(response: R?)
        fun onError(exception: Exception)
    }

    fun getConfig(minFetchIntervalInSeconds: Long, callback: Callback<HashMap<String, Any>>)
}
