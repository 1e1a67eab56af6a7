/*
 * Models one chat message mapped by Gson with the Firestore change type it came with; every field
 * has a default, so it can be built without arguments.
 */
package com.ixtarel.rotafono.domain.model

import com.google.firebase.firestore.DocumentChange
import com.google.gson.annotations.SerializedName
import java.util.Date

data class ChatMessage(
    var id: String? = null,
    var content: String? = null,
    var type: String? = null,
    var status: String? = null,
    var user: ChatUser? = null,
    var admin: ChatUser? = null,
    @SerializedName("sent_by_user") var sentByUser: Boolean? = null,
    @SerializedName("date_time") var dateTime: Date? = null,
    var documentChangeType: DocumentChange.Type? = null,
    var duration: Int? = null,
    var width: Int = 0,
    var height: Int = 0
)
