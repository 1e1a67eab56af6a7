/*
 * Gson maps the JSON keys "notas_relacionadas" and "casos_similares" onto lists of related
 * EditorialNote and CuredCase items.
 */
package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.domain.model.EditorialNote

data class RelatedDataByNoteDataResponse(
    @SerializedName("notas_relacionadas") val notes: List<EditorialNote>,
    @SerializedName("casos_similares") val cases: List<CuredCase>
)
