package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Four sizes of one image, each bound to its own imagen_* JSON key.
 */
data class EditorialNoteImageInfo(
    /** URL de la imagen **/
    @SerializedName("imagen_small")
    val imageSmall: String,

    /** URL de la imagen **/
    @SerializedName("imagen_medium")
    val imageMedium: String,

    /** URL de la imagen **/
    @SerializedName("imagen_normal")
    val imageNormal: String,

    /** URL de la imagen **/
    @SerializedName("imagen_large")
    val imageLarge: String
)
