/*
 * Adapts the remote config source's single-callback API to the repository's success/error
 * callback, passing the fetch interval through unchanged and forwarding the decoded key-value map
 * as is.
 */
package com.ixtarel.rotafono.data.repository

import com.ixtarel.rotafono.data.datasource.ConfigDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.repository.ConfigRepository
import java.util.HashMap

class ConfigRepositoryImpl(
    private val configDataSourceRemote: ConfigDataSourceRemote
): ConfigRepository {
    override fun getConfig(minFetchIntervalInSeconds: Long, callback: ConfigRepository.Callback<HashMap<String, Any>>) {
        configDataSourceRemote.getConfig(minFetchIntervalInSeconds, object : ConfigDataSourceRemote.Callback<Result<HashMap<String, Any>>?> {
            override fun onResult(result: Result<HashMap<String, Any>>?) {
                when (result) {
                    is Result.Success -> callback.onSuccess(result.response)
                    is Result.Failure -> callback.onError(result.exception)
                    // A null result reaches neither onSuccess nor onError, so the caller's
                    // callback is never invoked for that fetch.
                    null -> {}
                }
            }
        })
    }
}
