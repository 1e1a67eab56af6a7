/*
 * Gson-mapped chat participant; every field is nullable and defaults to null, and the id is read
 * from "user_id".
 */
package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

data class ChatUser(
    var firstname: String? = null,
    var lastname: String? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    var username: String? = null
)
