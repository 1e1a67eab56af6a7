/*
 * The top-level weather reply; its sys, main and wind fields hold nested JSON objects.
 */
package com.ixtarel.rotafono.domain.model.json

import com.ixtarel.rotafono.domain.model.Weather

data class WeatherResponse (
    val name: String,
    val cod: Number,
    val weather: List<Weather>,
    val sys: WeatherSysResponse,
    val main: WeatherMainResponse,
    val wind: WeatherWindResponse
)
