/*
 * Holds two exchange-rate strings: a text and its entity.
 */
package com.ixtarel.rotafono.domain.model.json

data class ExchangeRateFontResponse (
    val text: String,
    val entity: String
)
