/*
 * Retrofit GET on the weather path with lat, lon, units and lang queries; it returns the raw
 * Response, so checking the status and parsing the body are left to callers.
 */
package com.ixtarel.rotafono.data.network.remote.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface OpenWeatherApi {

    @GET("weather")
    suspend fun getWeather(
        @Query("lat") lat: String,
        @Query("lon") lon: String,
        @Query("units") units: String,
        @Query("lang") lang: String
    ): Response<ResponseBody>
}
