/*
 * Each reading is kept as a String, named exactly as its JSON key.
 */
package com.ixtarel.rotafono.domain.model.json

data class WeatherMainResponse(
    val temp: String,
    val feels_like: String,
    val pressure: String,
    val humidity: String
)
