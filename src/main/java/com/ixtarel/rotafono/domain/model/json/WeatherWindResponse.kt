/*
 * Holds the speed and deg values of the wind object, both as strings.
 */
package com.ixtarel.rotafono.domain.model.json

class WeatherWindResponse(val speed: String, val deg: String) {

}
