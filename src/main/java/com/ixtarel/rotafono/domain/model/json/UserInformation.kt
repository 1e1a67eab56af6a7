/*
 * Holds a user's profile in the form Gson reads from or writes to JSON.
 */
package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName

/**
 * The short JSON keys sname, bday, doc and ndoc map onto longer property names.
 */
data class UserInformation(
    val name: String,
    @SerializedName("sname") val lastName: String,
    val gender: String,
    @SerializedName("bday") val birthday: String,
    @SerializedName("doc") val documentType: String,
    @SerializedName("ndoc") val document: String,
    val phone: String,
    val department: String,
    val district: String,
    val emailConfirmed: Boolean = false
)
