// Stand-in for the app's backend (runs in-process in tests and local runs): the one place where it
// writes into the Firestore stand-in, as the real backend creates a chat document for every new case.
package com.ixtarel.rotafono.stubs.server

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/** Writes chat_rotafono/{chatId} with [fields] plus createdAt/updateAt set to the server time. */
internal fun createChatDocument(chatId: String, fields: Map<String, Any?>) {
    val document = LinkedHashMap<String, Any?>(fields)
    document["createdAt"] = FieldValue.serverTimestamp()
    document["updateAt"] = FieldValue.serverTimestamp()
    Firebase.firestore.collection("chat_rotafono").document(chatId).set(document)
}
