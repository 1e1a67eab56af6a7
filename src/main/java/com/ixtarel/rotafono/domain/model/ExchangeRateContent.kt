/*
 * Bundles an exchange-rate price response with its font response, both taken from the json model
 * package.
 */
package com.ixtarel.rotafono.domain.model

import com.ixtarel.rotafono.domain.model.json.ExchangeRateFontResponse
import com.ixtarel.rotafono.domain.model.json.ExchangeRatePriceResponse

data class ExchangeRateContent(
    val price: ExchangeRatePriceResponse,
    val font: ExchangeRateFontResponse
)
