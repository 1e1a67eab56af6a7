/*
 * Combines three remote sources (exchange rates, weather and an RSS feed) behind one repository.
 * Each method forwards a single callback-based request and turns Success into onSuccess and
 * Failure into onError. Exchange-rate and weather responses pass through whole, while the feed is
 * reduced to its item list. No state is shared between the calls.
 */
package com.ixtarel.rotafono.data.repository

import com.ixtarel.rotafono.data.datasource.ExtraDataSourceRemote
import com.ixtarel.rotafono.data.datasource.RssDataSourceRemote
import com.ixtarel.rotafono.data.datasource.WeatherDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.ExchangeRateResponse
import com.ixtarel.rotafono.domain.model.json.WeatherResponse
import com.ixtarel.rotafono.domain.model.rss.RssFeed
import com.ixtarel.rotafono.domain.model.rss.RssItem
import com.ixtarel.rotafono.domain.repository.ExtraRepository

class ExtraRepositoryImpl(
    private val extraDataSourceRemote: ExtraDataSourceRemote,
    private val weatherDataSourceRemote: WeatherDataSourceRemote,
    private val rssDataSourceRemote: RssDataSourceRemote
): ExtraRepository {
    override fun getExchangeRate(callback: ExtraRepository.Callback<ExchangeRateResponse>) {
        // The return only hands back the Unit of the data source call; the result arrives later
        // through the callback.
        return extraDataSourceRemote.getExchangeRate(object : ExtraDataSourceRemote.Callback<Result<ExchangeRateResponse>> {
            override fun onResult(result: Result<ExchangeRateResponse>) {
                when (result) {
                    is Result.Success -> callback.onSuccess(result.response)
                    is Result.Failure -> callback.onError(result.exception)
                }
            }
        })
    }

    override fun getWeather(lat: String, lon: String, callback: ExtraRepository.Callback<WeatherResponse>) {
        // Latitude and longitude are passed as strings without parsing or range checks, and the
        // weather source reuses the ExtraDataSourceRemote callback type.
        return weatherDataSourceRemote.getWeather(lat, lon, object : ExtraDataSourceRemote.Callback<Result<WeatherResponse>> {
            override fun onResult(result: Result<WeatherResponse>) {
                when (result) {
                    is Result.Success -> callback.onSuccess(result.response)
                    is Result.Failure -> callback.onError(result.exception)
                }
            }
        })
    }

    override fun getRssFeed(callback: ExtraRepository.Callback<List<RssItem>>) {
        rssDataSourceRemote.getFeed(object : ExtraDataSourceRemote.Callback<Result<RssFeed>> {
            override fun onResult(result: Result<RssFeed>) {
                // Only the items list leaves this class, so feed-level fields are dropped; a null
                // feed gives onSuccess(null).
                when (result) {
                    is Result.Success -> callback.onSuccess(result.response?.items)
                    is Result.Failure -> callback.onError(result.exception)
                }
            }
        })
    }
}
