/*
 * Carries an author's name, slug and photo, read from JSON keys nombre, slug and foto.
 */
package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

data class EditorialNoteAuthor(
    @SerializedName("nombre")
    val name: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("foto")
    val photo: String,
)
