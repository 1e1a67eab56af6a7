/*
 * Groups the purchase and sale ExchangeRate values of one price.
 */
package com.ixtarel.rotafono.domain.model.json

import com.ixtarel.rotafono.domain.model.ExchangeRate

data class ExchangeRatePriceResponse (
    val purchase: ExchangeRate,
    val sale: ExchangeRate
)
