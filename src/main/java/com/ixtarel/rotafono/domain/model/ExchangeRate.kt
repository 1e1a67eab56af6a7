/*
 * Holds one exchange-rate entry as text and price, both strings.
 */
package com.ixtarel.rotafono.domain.model

data class ExchangeRate(
    val text: String,
    val price: String
)
