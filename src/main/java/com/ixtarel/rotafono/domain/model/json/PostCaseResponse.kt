/*
 * Wraps a Case with nullable message and status fields, both defaulting to null.
 */
package com.ixtarel.rotafono.domain.model.json

import com.ixtarel.rotafono.domain.model.Case

data class PostCaseResponse(
    val message: String? = null,
    val status: Boolean? = null,
    val data: Case,
)
