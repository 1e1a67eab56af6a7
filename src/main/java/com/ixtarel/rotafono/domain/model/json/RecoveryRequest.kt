/*
 * Holds one email value, which may be null, as request data.
 */
package com.ixtarel.rotafono.domain.model.json

data class RecoveryRequest(val email: String?)
