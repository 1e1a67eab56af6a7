/*
 * Holds a case record as a Parcelable data class whose fields all have defaults, so Gson or
 * callers can fill any subset; @SerializedName maps JSON keys such as id_firebase, cell_phone and
 * update_at onto differently named properties.
 */
package com.ixtarel.rotafono.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Case(

    var id: String? = null,
    var photo: Int? = null,

    @SerializedName("id_firebase")
    var chatCaseId: String? = null,

    var title: String? = null,

    @SerializedName("description")
    var desc: String? = null,
    var date: String? = null,
    var hour: String? = null,
    var department: Int? = null,
    var district: String? = null,
    var reference: String? = null,
    var type: String? = null,

    @SerializedName("cell_phone")
    var cellPhones: List<String>? = null,

    @SerializedName("text_status")
    var textStatus: String? = null,

    @SerializedName("is_public")
    var isPublic: Boolean = true,

    @SerializedName("id_user")
    var userId: String? = null,
    var status: Int? = null,
    var active: Boolean? = null,

    @SerializedName("created_at")
    var createdAt: String? = null,

    @SerializedName("update_at")
    var updateAt: String? = null,
    var isRPP: Boolean? = null,
    var origin: String = "app"

) : Parcelable {
    /**
     * Yields only the description, so a null desc prints as "null".
     */
    override fun toString(): String {
        return desc.toString()
    }

    /**
     * Constant text; no date or time field is read.
     */
    val timeAgo: String
        get() = "Hace 2 horas"
}
