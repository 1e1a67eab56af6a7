package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys id and name map one-to-one onto these fields.
 */
data class EditorialNotePlace(
    /** Id del lugar **/
    @SerializedName("id")
    val id: Int,

    /** Nombre del lugar **/
    @SerializedName("name")
    val name: String
)
