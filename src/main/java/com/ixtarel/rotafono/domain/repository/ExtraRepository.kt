/*
 * Declares three unrelated fetches: RSS items, weather for a position and an exchange rate, each
 * through a nested Callback.
 */
package com.ixtarel.rotafono.domain.repository

import com.ixtarel.rotafono.domain.model.json.ExchangeRateResponse
import com.ixtarel.rotafono.domain.model.json.WeatherResponse
import com.ixtarel.rotafono.domain.model.rss.RssItem

interface ExtraRepository {
    interface Callback<in R> {
        fun onSuccess(response: R?)
        fun onError(exception: Exception)
    }

    fun getRssFeed(callback: Callback<List<RssItem>>)

    /**
     * Coordinates are passed as strings.
     */
    fun getWeather(lat: String, lon: String, callback: Callback<WeatherResponse>)

    fun getExchangeRate(callback: Callback<ExchangeRateResponse>)
}
