/*
 * Maps the JSON "bloques" object to string-keyed blocks, and the LinkedHashMap keeps them in
 * parsed order.
 */
package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

data class EditorialNoteListDataResponse(
    @SerializedName(value = "bloques")
    val blocks: LinkedHashMap<String, EditorialNoteListBlockResponse>
)
