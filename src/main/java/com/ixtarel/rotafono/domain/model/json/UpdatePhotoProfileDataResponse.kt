/*
 * Holds the photo_url string nested inside UpdatePhotoProfileResponse.
 */
package com.ixtarel.rotafono.domain.model.json

data class UpdatePhotoProfileDataResponse(
    val photo_url:String
)
