/*
 * Wraps a single ExchangeRateContent read from the JSON key "content".
 */
package com.ixtarel.rotafono.domain.model.json

import com.ixtarel.rotafono.domain.model.ExchangeRateContent

data class ExchangeRateResponse (
    val content: ExchangeRateContent
)
