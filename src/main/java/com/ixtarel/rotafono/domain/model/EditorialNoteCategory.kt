/*
 * Pairs a category name and slug, read from JSON keys categoria and slug_categoria.
 */
package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

data class EditorialNoteCategory(
    @SerializedName("categoria")
    val name: String,
    @SerializedName("slug_categoria")
    val slug: String,
)
