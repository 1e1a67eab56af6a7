/*
 * Holds only the country field of the weather reply's sys object.
 */
package com.ixtarel.rotafono.domain.model.json

data class WeatherSysResponse (val country: String)
