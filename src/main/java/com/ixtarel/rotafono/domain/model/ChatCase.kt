/*
 * Models a chat case parsed by Gson, which also carries the Firestore document change type it
 * arrived with.
 */
package com.ixtarel.rotafono.domain.model

import com.google.firebase.firestore.DocumentChange
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Data-class equality compares every constructor property, so copies differing only in
 * documentChangeType or unread are unequal.
 */
data class ChatCase(
    val id: String,
    @SerializedName("case_id") var caseId: String? = null,
    var type: String? = null,
    var title: String? = null,
    var description: String = "",
    var district: String? = null,
    var origin: String? = null,
    var createdAt: Date? = null,
    @SerializedName("unread_messages_user") var unread: Int? = null,
    var documentChangeType: DocumentChange.Type? = null,
    @SerializedName("state") var status: Int? = null,
    @SerializedName("attended_message_sent") var attendedMessageSent: Boolean? = false
) {
    /**
     * Shows only caseId, so a case with a null caseId prints "Case ID: null".
     */
    override fun toString(): String = "Case ID: $caseId"
}
