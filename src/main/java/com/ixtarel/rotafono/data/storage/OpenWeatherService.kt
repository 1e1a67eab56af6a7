/*
 * Requests current weather for a latitude and longitude from the OpenWeather API on the IO
 * dispatcher and parses a successful raw body into WeatherResponse with Gson. It delivers the
 * Result to the callback on the main thread. It follows the same launch, handle, parse and
 * dispatch path as the exchange rate source.
 */
package com.ixtarel.rotafono.data.storage

import com.google.gson.Gson
import com.ixtarel.rotafono.data.datasource.ExtraDataSourceRemote
import com.ixtarel.rotafono.data.datasource.WeatherDataSourceRemote
import com.ixtarel.rotafono.data.network.remote.api.OpenWeatherApi
import com.ixtarel.rotafono.data.network.remote.retrofit.SimpleNetworkHandler
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.WeatherResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OpenWeatherService (
    private val weatherApi: OpenWeatherApi,
    private val simpleNetworkHandler: SimpleNetworkHandler
): WeatherDataSourceRemote {

    override fun getWeather(
        lat: String,
        lon: String,
        callback: ExtraDataSourceRemote.Callback<Result<WeatherResponse>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val result =  simpleNetworkHandler.handleRequest {
                // The coordinates are forwarded as the given strings, and the other two arguments
                // are fixed, so every request uses "metric" and "es".
                weatherApi.getWeather(lat, lon, "metric", "es")
            }
            val weatherResponse: Result<WeatherResponse> =
                if (result is Result.Success) {
                    try {
                        val parsedResponse = Gson().fromJson(result.response, WeatherResponse::class.java)
                        Result.Success(parsedResponse)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Malformed JSON is logged and reported as a failure instead of crashing
                        // the coroutine.
                        Result.Failure(e)
                    }
                } else {
                    result as Result<WeatherResponse>
                }


            withContext(Dispatchers.Main) {
                callback.onResult(weatherResponse)
            }
        }
    }
}
