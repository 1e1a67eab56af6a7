/*
 * Fetches configuration as a string-keyed map; the caller sets the minimum interval between
 * fetches, in seconds.
 */
package com.ixtarel.rotafono.data.datasource

import com.ixtarel.rotafono.domain.extra.Result

interface ConfigDataSourceRemote {
    fun getConfig(minFetchIntervalInSeconds: Long, callback: Callback<Result<HashMap<String, Any>>>)

    interface Callback<in T> {
        fun onResult(result: T)
    }
}
