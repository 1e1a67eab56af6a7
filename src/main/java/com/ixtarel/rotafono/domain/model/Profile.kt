package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The user as the backend sends it (GET admin/user); the JSON names are the ones its forms use.
 */
data class Profile(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var firstname: String? = null,
    @SerializedName("lastname") var lastname: String? = null,
    @SerializedName("username") var username: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("cellphone") var cellphone: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("date_born") var birthday: String? = null,
    @SerializedName("document_type") var documentType: Int? = null,
    @SerializedName("document_number") var documentNumber: String? = null,
    @SerializedName("department") var department: Int? = null,
    @SerializedName("district") var district: String? = null,
    @SerializedName("isTerms") var terms: String? = null,
    @SerializedName("photo_url") var photoUrl: String? = null,
    @SerializedName("star") var stars: Int? = null,
    @SerializedName("isActive") var isActive: Boolean? = null
) {
    /**
     * The author's name as the case detail shows it.
     */
    override fun toString(): String = listOfNotNull(firstname, lastname).joinToString(" ")
}
