package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName

/**
 * Respuesta con el token de autenticación.
 *
 * @property token Asigna un valor de tipo [String] a la propiedad token.
 * @property message Mensaje correspondiente al resultado de la operación.
 * @property status Asigna un valor de tipo [Boolean] a la propiedad status.
 */
data class AuthTokenResponse(
    val token: String? = null,
    @SerializedName("data")
    val data: AuthTokenDataResponse,
    val message: String? = null,
    val status: Boolean? = null
)
