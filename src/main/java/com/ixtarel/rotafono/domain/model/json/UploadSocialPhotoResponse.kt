/*
 * Pairs a required UploadSocialPhotoDataResponse with an optional message and status.
 */
package com.ixtarel.rotafono.domain.model.json

data class UploadSocialPhotoResponse(
    val message:String? = null,
    val status:Boolean? = null,
    val data:UploadSocialPhotoDataResponse,
)
