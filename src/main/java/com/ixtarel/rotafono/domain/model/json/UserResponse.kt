/*
 * Wraps the user profile, which the JSON nests under the usuario key.
 */
package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("usuario") val user: UserInformation
)
