/*
 * Fetches the RSS feed on the IO dispatcher and turns the outcome into a Result. No connection
 * gives a network failure. A non-2xx response gives a FailureNone carrying the error body text. A
 * parsed body becomes a Success, while an empty body or a thrown exception is resolved by the
 * network handler. The callback is invoked on the Main dispatcher.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.ExtraDataSourceRemote
import com.ixtarel.rotafono.data.datasource.RssDataSourceRemote
import com.ixtarel.rotafono.data.network.remote.api.RppRssApi
import com.ixtarel.rotafono.data.network.remote.retrofit.RssNetworkHandler
import com.ixtarel.rotafono.domain.extra.FailureNetwork
import com.ixtarel.rotafono.domain.extra.FailureNone
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.rss.RssFeed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RppRssService(
    private val rppRssApi: RppRssApi,
    private val rssNetworkHandler: RssNetworkHandler
) : RssDataSourceRemote {

    override fun getFeed(callback: ExtraDataSourceRemote.Callback<Result<RssFeed>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response: Result<RssFeed> = if (!rssNetworkHandler.networkUtils.isNetworkAvailable()) {
                Result.Failure(FailureNetwork("Por favor verifique su conexi\u00f3n a internet e int\u00e9ntelo nuevamente."))
            } else {
                try {
                    val feedResponse = rppRssApi.getFeed()
                    if (!feedResponse.isSuccessful) {
                        Result.Failure(FailureNone("Request Error :: " + feedResponse.errorBody()?.string()))
                    } else {
                        // A successful response whose body is null falls back to the handler's
                        // default error result instead of a Success.
                        feedResponse.body()?.let { Result.Success(it) } ?: rssNetworkHandler.getDefaultErrorResult()
                    }
                } catch (e: Exception) {
                    rssNetworkHandler.parseException(e)
                }
            }
            withContext(Dispatchers.Main) {
                callback.onResult(response)
            }
        }
    }
}
