package com.ixtarel.rotafono.domain.model.json

import com.ixtarel.rotafono.domain.model.CuredCase

/**
 * Respuesta de curación de caso.
 *
 * @property status Asigna un valor de tipo [Boolean] a la propiedad status.
 * @property message Mensaje correspondiente al resultado de la operación.
 * @property data Caso curado de la respuesta.
 *
 * @constructor Crea una nueva respuesta de curación de caso.
 */
data class CuredCaseResponse (
    val status: Boolean,
    val message: String,
    val data: CuredCase?
)
