/*
 * Carries an email and a password, each nullable and null by default.
 */
package com.ixtarel.rotafono.domain.model.json

data class LoginRequest (
    val email: String?= null,
    val password: String?= null
)
