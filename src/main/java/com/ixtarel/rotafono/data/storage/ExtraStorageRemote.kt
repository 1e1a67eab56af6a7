/*
 * Fetches an exchange rate from the remote API off the main thread and turns a successful raw body
 * into an ExchangeRateResponse with Gson. It then hands the outcome to the caller's callback on
 * the main thread. Request errors arrive from SimpleNetworkHandler already wrapped in Result, and
 * a parse error becomes Result.Failure.
 */
package com.ixtarel.rotafono.data.storage

import com.google.gson.Gson
import com.ixtarel.rotafono.data.datasource.ExtraDataSourceRemote
import com.ixtarel.rotafono.data.network.remote.api.Extra2Api
import com.ixtarel.rotafono.data.network.remote.retrofit.SimpleNetworkHandler
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.ExchangeRateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExtraStorageRemote(
    private val extra2Api: Extra2Api,
    private val simpleNetworkHandler: SimpleNetworkHandler
) : ExtraDataSourceRemote {

    override fun getExchangeRate(callback: ExtraDataSourceRemote.Callback<Result<ExchangeRateResponse>>) {
        // Each call starts its own scope, so no caller lifecycle cancels the request and it runs
        // to completion.
        CoroutineScope(Dispatchers.IO).launch {
            val result =  simpleNetworkHandler.handleRequest {
                extra2Api.getExchangeRate()
            }
            val exchangeRateResponse: Result<ExchangeRateResponse> =
                if (result is Result.Success) {
                    try {
                        val parsedResponse = Gson().fromJson(result.response, ExchangeRateResponse::class.java)
                        Result.Success(parsedResponse)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Result.Failure(e)
                    }
                } else {
                    // A non-success result is passed through unchanged, only retyped to match the
                    // callback.
                    result as Result<ExchangeRateResponse>
                }


            // Switching to Main lets callback code touch the UI directly.
            withContext(Dispatchers.Main) {
                callback.onResult(exchangeRateResponse)
            }
        }
    }
}
