/*
 * Gson envelope holding a Profile under "data", with optional message and status.
 */
package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName
import com.ixtarel.rotafono.domain.model.Profile

data class ProfileResponse(
    @SerializedName("data") val data: Profile,
    val message: String? = null,
    val status: Boolean? = null
)
