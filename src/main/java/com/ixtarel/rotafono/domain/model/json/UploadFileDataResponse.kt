/*
 * Maps the JSON keys s3_url and file_type onto url and type.
 */
package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName

data class UploadFileDataResponse(
    @SerializedName("s3_url")
    val url: String,
    @SerializedName("file_type")
    val type: String
)
