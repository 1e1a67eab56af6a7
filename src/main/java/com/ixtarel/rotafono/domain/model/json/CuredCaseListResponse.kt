/*
 * Holds a status flag, a message and a nullable list of cured cases.
 */
package com.ixtarel.rotafono.domain.model.json

import com.ixtarel.rotafono.domain.model.CuredCase

data class CuredCaseListResponse(
    val status: Boolean,
    val message: String,
    val data: List<CuredCase>?
)
