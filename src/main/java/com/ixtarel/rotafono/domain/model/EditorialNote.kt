/*
 * Holds one editorial note as read through Gson, whose SerializedName keys map the JSON fields to
 * these properties. Place, cover image, category, content blocks and gallery items come in as
 * nested types. The author can be null, and content and photoGallery are var so they can be
 * replaced after parsing.
 */
package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

data class EditorialNote(
    @SerializedName("_id")
    val id: Int,
    @SerializedName("titulo")
    val title: String,
    @SerializedName("bajada")
    val desc: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("tipo")
    val type: String,
    @SerializedName("location_department")
    val place: EditorialNotePlace,
    @SerializedName("fecha_publicacion_raw")
    val publishedRawAt: String?,
    @SerializedName("fecha_publicacion")
    val publishedAtTimestamp: Int?,
    @SerializedName("last_modified")
    val updatedAtTimestamp: Int?,
    @SerializedName("imagen_portada")
    val imageInfo: EditorialNoteImageInfo,
    @SerializedName("categoria")
    val category: EditorialNoteCategory,
    @SerializedName("contenido")
    var content: List<EditorialNoteContent>,
    @SerializedName("fotogaleria")
    var photoGallery: List<PhotoGalleryItem>,
    @SerializedName("firmarnoticia")
    val showSign: Boolean,
    @SerializedName("autor")
    val author: EditorialNoteAuthor?,
) {
    /**
     * Scales the stored value by 1000 into a Long, so 1700000000 becomes 1700000000000; a null
     * timestamp gives 0.
     */
    val updatedAt: Long
        get() = (updatedAtTimestamp?.toLong() ?: 0L) * 1000

    /**
     * Same conversion for the publication time: a missing value yields 0 rather than null.
     */
    val publishedAt: Long
        get() = (publishedAtTimestamp?.toLong() ?: 0L) * 1000
}
