/*
 * Holds one indexed content entry of a case, with Gson mapping snake_case media keys to
 * properties.
 */
package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

/**
 * isPlaying is the only mutable field and defaults to false.
 */
data class CaseContent(
    val id: String,
    val index: Int,
    val type: String,
    val content: String,
    @SerializedName("jwplayer_id") val jwPlayerId: String?,
    @SerializedName("mediastream_jobid") val mediaStreamJobId: String?,
    @SerializedName("mediastream_id") val mediaStreamId: String?,
    val meta: MetaData?,
    var isPlaying: Boolean = false,
)
