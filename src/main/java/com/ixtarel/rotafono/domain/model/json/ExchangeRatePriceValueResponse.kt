/*
 * Keeps a price as a raw string, paired with its text.
 */
package com.ixtarel.rotafono.domain.model.json

data class ExchangeRatePriceValueResponse (
    val text: String,
    val price: String
)
