package com.ixtarel.rotafono.domain.model.json

import com.ixtarel.rotafono.domain.model.Department

/**
 * Respuesta a la llamada de lista de departamentos.
 *
 * @property message Mensaje correspondiente al resultado de la operación.
 * @property status Asigna un valor de tipo [Boolean] a la propiedad status.
 * @property data Lista de departamentos.
 */
data class DepartmentListResponse(
    val message: String? = null,
    val status: Boolean? = null,
    val data: List<Department>
)
