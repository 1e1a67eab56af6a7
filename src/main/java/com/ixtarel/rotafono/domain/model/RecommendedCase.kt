/*
 * Recommended case parsed by Gson from Spanish JSON keys; it is a plain class, so equality is by
 * reference.
 */
package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

class RecommendedCase (
        @SerializedName("_id") val id: Int,
        @SerializedName("tipo") val type: String,
        @SerializedName("titulo") val title: String,
        @SerializedName("slug") val slug: String,
        @SerializedName("titulo_corto") val shortTitle: String,
        @SerializedName("imagen_portada") val coverImage: String,
        @SerializedName("categoria") val category: String,
        @SerializedName("fecha_publicacion") val publishedTimestamp: Int
)
