/*
 * Pairs the required photo data object with an optional message and status flag.
 */
package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName

data class UpdatePhotoProfileResponse(
   @SerializedName("data")
   val data:UpdatePhotoProfileDataResponse,
    val message:String? = null,
    val status:Boolean?= null,
)
