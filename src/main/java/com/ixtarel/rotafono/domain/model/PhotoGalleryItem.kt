/*
 * Gson maps the Spanish JSON keys below onto these gallery image fields.
 */
package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

data class PhotoGalleryItem(
        @SerializedName("imagen") val image: String?,
        @SerializedName("leyenda_imagen") val imageCaption: String?,
        @SerializedName("fuente_imagen") val imageSource: String?,
        @SerializedName("credito_imagen") val imageCredits: String?
)
