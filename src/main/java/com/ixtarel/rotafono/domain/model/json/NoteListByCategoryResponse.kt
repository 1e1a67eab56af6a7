/*
 * Reads the JSON "listado" array into a list of EditorialNote items as data.
 */
package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName
import com.ixtarel.rotafono.domain.model.EditorialNote

data class NoteListByCategoryResponse(
    @SerializedName(value = "listado")
    val data: List<EditorialNote>
)
