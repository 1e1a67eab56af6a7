/*
 * Wraps a list of emergency numbers with nullable message and status fields.
 */
package com.ixtarel.rotafono.domain.model.json

import com.ixtarel.rotafono.domain.model.EmergencyNumber

data class EmergencyNumberListResponse(
    val message: String?=null,
    val status: Boolean?=null,
    val data: List<EmergencyNumber>,
)
