/*
 * Holds one content block of an editorial note, read by Gson from Spanish JSON keys into English
 * property names; type and isPlaying are the only non-null properties.
 */
package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

/**
 * isPlaying is the only var and has no SerializedName, so it can be changed after parsing; mid and
 * items are matched by their own names.
 */
data class EditorialNoteContent(
    @SerializedName("tipo")
    val type: String,

    @SerializedName("texto")
    val text: String?,

    @SerializedName("leyenda_imagen")
    val imageCaption: String?,

    @SerializedName("fuente_imagen")
    val imageSource: String?,

    @SerializedName("imagen_normal")
    val normalImage: String?,

    @SerializedName("leyenda_video")
    val videoCaption: String?,

    @SerializedName("fuente_video")
    val videoSource: String?,

    @SerializedName("jwplayer_id")
    val jwPlayerId: String?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("cover")
    val cover: String?,

    @SerializedName("embed")
    val embed: String?,

    @SerializedName("titulo_audio")
    val titleAudio: String?,

    var isPlaying: Boolean = false,

    val mid: String?,
    @SerializedName("autor")
    val author: String?,
    val items: List<Any>?
)
