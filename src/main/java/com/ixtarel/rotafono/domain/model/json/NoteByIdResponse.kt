/*
 * Reads one EditorialNote from the JSON "nota" key into data.
 */
package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName
import com.ixtarel.rotafono.domain.model.EditorialNote

data class NoteByIdResponse(
    @SerializedName(value = "nota")
    val data: EditorialNote
)
