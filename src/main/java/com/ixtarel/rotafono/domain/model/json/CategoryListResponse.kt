package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName
import com.ixtarel.rotafono.domain.model.CaseCategory

/**
 * Respuesta de lista de categorías.
 *
 * @property statusCode Código de estado de la respuesta.
 * @property data Datos de la categoría que se obtendrá de la respuesta.
 */
data class CategoryListResponse(
    val statusCode: Int,
    @SerializedName("categorias")
    val data: List<CaseCategory>?
)
