/*
 * Immutable weather value; id is a Number, so any numeric type fits.
 */
package com.ixtarel.rotafono.domain.model

data class Weather(val id: Number, val main: String, val description: String, val icon: String)
