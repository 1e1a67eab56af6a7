/*
 * Holds a single photo_url, bound explicitly to the JSON key of that name.
 */
package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName

data class UploadSocialPhotoDataResponse(
    @SerializedName("photo_url")
    val photo_url: String,
)
