/*
 * Carries an optional error type and message; either may be null.
 */
package com.ixtarel.rotafono.domain.model.json

data class RecoveryResponse(
    val errorType: String? = null,
    val errorMessage: String? = null
)
