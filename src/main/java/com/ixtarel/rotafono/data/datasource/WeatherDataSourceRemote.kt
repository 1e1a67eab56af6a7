/*
 * Fetches weather for coordinates given as strings, reporting through
 * ExtraDataSourceRemote.Callback rather than a callback type of its own.
 */
package com.ixtarel.rotafono.data.datasource

import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.WeatherResponse

interface WeatherDataSourceRemote {
    fun getWeather(lat: String, lon: String, callback: ExtraDataSourceRemote.Callback<Result<WeatherResponse>>)
}
