/*
 * Asks the extra repository for the weather at a latitude and longitude given as strings. It wraps
 * the caller's use-case callback in a repository callback and relays the outcome.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.WeatherResponse
import com.ixtarel.rotafono.domain.repository.ExtraRepository

class GetWeatherUseCase(private val extraRepository: ExtraRepository) : UseCase<WeatherResponse, GetWeatherUseCase.Params>() {

    override fun build(params: Params?, callback: Callback<WeatherResponse>) {
        // Null params make no request, and the callback is never called.
        params?.let {
            extraRepository.getWeather(it.lat, it.lon, object : ExtraRepository.Callback<WeatherResponse> {
                override fun onSuccess(response: WeatherResponse?) {
                    // A null response is dropped, so the caller gets neither a success nor an
                    // error.
                    response?.let {
                        callback.onSuccess(it)
                    }
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }

    class Params(
        val lat: String,
        val lon: String
    )
}
