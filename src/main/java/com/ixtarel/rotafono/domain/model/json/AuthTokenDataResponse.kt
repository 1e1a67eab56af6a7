package com.ixtarel.rotafono.domain.model.json

/**
 * Token renglon
 *
 * @property id Id del elemento.
 * @property star Puntaje del elemento.
 * @property isActive elemento esta activo o no.
 */
data class AuthTokenDataResponse(
    val id: String?,
    val star: Int?,
    val isActive: Boolean?
)
