/*
 * Pairs a phone number with a label that can be changed later.
 */
package com.ixtarel.rotafono.domain.model

data class EmergencyNumber(
    val number: String,
    var label: String
)
