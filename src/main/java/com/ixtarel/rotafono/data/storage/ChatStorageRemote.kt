/*
 * Reads and writes chat cases and their "chat" message subcollections in Firestore, and reports
 * each outcome to the caller's callback as Result.Success or Result.Failure. Lookups, message
 * inserts and counter or flag updates run once through task success and failure listeners. Case
 * lists, message lists and the unread check instead use snapshot listeners stored in fields, so a
 * new subscription replaces the previous one and the matching close method detaches it. Snapshot
 * callbacks carry only the documents that changed, each tagged with its change type, so callers
 * have to merge them into their own state.
 */
package com.ixtarel.rotafono.data.storage

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.gson.Gson
import com.ixtarel.rotafono.data.datasource.ChatDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.ChatCase
import com.ixtarel.rotafono.domain.model.ChatMessage
import org.json.JSONObject

class ChatStorageRemote(private val fs: FirebaseFirestore) : ChatDataSourceRemote {

    /**
     * Each field holds at most one live subscription: its subscribe method removes the old
     * listener before storing the new one, and its close method removes it and sets the field to
     * null.
     */
    private var myCasesListener: ListenerRegistration? = null
    private var chatListener: ListenerRegistration? = null
    private var newMessagesListener: ListenerRegistration? = null

    override fun getMyCaseByCaseId(
        caseId: String,
        callback: ChatDataSourceRemote.Callback<Result<ChatCase>>
    ) {
        val docRef = fs.collection(COLLECTION_NAME)
        docRef.whereEqualTo("case_id", caseId).get()
            .addOnSuccessListener { snapshot ->
                if (snapshot.isEmpty.not()) {
                    // If several documents share the case id, only the first one in the query
                    // result is used.
                    val document = snapshot.first()
                    // This is a fallback: if Gson leaves createdAt null after the JSON round trip,
                    // the Firestore Timestamp's Date is used instead.
                    val createdAt = document["createdAt"] as Timestamp?

                    val json = JSONObject(document.data)
                    val chatCase = Gson().fromJson(json.toString(), ChatCase::class.java)
                    if (chatCase.createdAt == null) {
                        chatCase.createdAt = createdAt?.toDate()
                    }
                    callback.onResult(Result.Success(chatCase))
                } else {
                    // No chat document has this case id (yet), which the caller is told as a failure.
                    callback.onResult(Result.Failure(Exception("No se encontró el chat del caso")))
                }
            }
            .addOnFailureListener { e ->
                callback.onResult(Result.Failure(e))
            }
    }

    override fun getMyCases(
        userId: String,
        callback: ChatDataSourceRemote.Callback<Result<List<ChatCase>>>
    ) {
        val docRef = fs.collection(COLLECTION_NAME)
        // Filters on the nested sender.user_id field and orders by updateAt, so Firestore may
        // require a composite index for this query.
        val query = docRef.whereEqualTo("sender.user_id", userId)
            .orderBy("updateAt", Query.Direction.ASCENDING)

        // Without this removal, repeated calls would stack listeners, and each change would reach
        // the callback once per listener.
        myCasesListener?.remove()
        myCasesListener = query.addSnapshotListener { snapshots, e ->
            if (e != null) {
                callback.onResult(Result.Failure(e))
                return@addSnapshotListener
            }

            val chatCases = mutableListOf<ChatCase>()

            // documentChanges holds only what changed since the previous snapshot, which is every
            // matching document on the first snapshot. For example, if one case is edited later,
            // the list has one MODIFIED entry, not the full set. The !! relies on Firestore
            // supplying a snapshot whenever e is null.
            for (document in snapshots!!.documentChanges) {
                val createdAt = document.document["createdAt"] as Timestamp?

                val json = JSONObject(document.document.data)
                val chatCase = Gson().fromJson(json.toString(), ChatCase::class.java)
                if (chatCase.createdAt == null) {
                    chatCase.createdAt = createdAt?.toDate()
                }
                // The change type lets the caller apply ADDED, MODIFIED or REMOVED to the list it
                // already holds.
                chatCase.documentChangeType = document.type
                chatCases.add(chatCase)
            }
            callback.onResult(Result.Success(chatCases))
        }
    }

    override fun addChatCaseMessage(
        chatCaseId: String,
        data: Map<String, Any>,
        callback: ChatDataSourceRemote.Callback<Result<*>>
    ) {
        val chatData = mutableMapOf<String, Any>()
        chatData.putAll(data)
        // This is put after putAll, so the server timestamp replaces any createdAt the caller
        // passed in data.
        chatData["createdAt"] = FieldValue.serverTimestamp()

        val docRef = fs.document("$COLLECTION_NAME/$chatCaseId").collection("chat")

        docRef.add(chatData)
            .addOnSuccessListener {
                callback.onResult(Result.Success(null))
            }
            .addOnFailureListener { e ->
                callback.onResult(Result.Failure(e))
            }
    }

    override fun updateChatCase(
        chatCaseId: String,
        lastData: Map<String, Any>,
        callback: ChatDataSourceRemote.Callback<Result<*>>
    ) {
        val chatData = mutableMapOf<String, Any>()
        chatData["last_message"] = lastData
        chatData["updateAt"] = FieldValue.serverTimestamp()
        // The increment is applied on the server, so two concurrent sends raise the admin counter
        // by 2. update() fails if the case document does not exist, and last_message is replaced
        // by lastData as a whole map.
        chatData["unread_messages_admin"] = FieldValue.increment(1)

        val docRef = fs.document("$COLLECTION_NAME/$chatCaseId")

        docRef.update(chatData)
            .addOnSuccessListener {
                callback.onResult(Result.Success(null))
            }
            .addOnFailureListener { e ->
                callback.onResult(Result.Failure(e))
            }
    }

    override fun getChatCaseMessages(
        chatCaseId: String,
        callback: ChatDataSourceRemote.Callback<Result<List<ChatMessage>>>
    ) {
        val docRef = fs.document("$COLLECTION_NAME/$chatCaseId").collection("chat")
        // Firestore's orderBy leaves out message documents that have no createdAt field.
        val query = docRef.orderBy("createdAt", Query.Direction.ASCENDING)

        chatListener?.remove()
        chatListener = query.addSnapshotListener { snapshots, e ->
            if (e != null) {
                callback.onResult(Result.Failure(e))
                return@addSnapshotListener
            }

            val messages = mutableListOf<ChatMessage>()

            for (document in snapshots!!.documentChanges) {
                // This is the same fallback as for createdAt: the raw date_time Timestamp is used
                // when Gson leaves dateTime null.
                val date = document.document["date_time"] as Timestamp?

                val json = JSONObject(document.document.data)
                val message = Gson().fromJson(json.toString(), ChatMessage::class.java)
                // The document id is not part of the document's data, so it is copied from the
                // snapshot.
                message.id = document.document.id
                if (message.dateTime == null) {
                    message.dateTime = date?.toDate()
                }
                message.documentChangeType = document.type
                messages.add(message)
            }
            callback.onResult(Result.Success(messages))
        }
    }

    override fun closeMyCasesConnection() {
        myCasesListener?.remove()
        myCasesListener = null
    }

    override fun closeChatConnection() {
        chatListener?.remove()
        chatListener = null
    }

    override fun markChatAsRead(
        chatCaseId: String,
        callback: ChatDataSourceRemote.Callback<Result<*>>
    ) {
        val chatData = mutableMapOf<String, Any>()
        // This sets the user-side unread counter to 0, the counterpart of unread_messages_admin,
        // which updateChatCase increments.
        chatData["unread_messages_user"] = 0

        val docRef = fs.document("$COLLECTION_NAME/$chatCaseId")

        docRef.update(chatData)
            .addOnSuccessListener {
                callback.onResult(Result.Success(null))
            }
            .addOnFailureListener { e ->
                callback.onResult(Result.Failure(e))
            }
    }

    override fun markChatAsAttendedMessageSent(
        chatCaseId: String,
        callback: ChatDataSourceRemote.Callback<Result<*>>
    ) {
        val chatData = mutableMapOf<String, Any>()
        chatData["attended_message_sent"] = true

        val docRef = fs.document("$COLLECTION_NAME/$chatCaseId")

        docRef.update(chatData)
            .addOnSuccessListener {
                callback.onResult(Result.Success(null))
            }
            .addOnFailureListener { e ->
                callback.onResult(Result.Failure(e))
            }
    }

    override fun hasNewMessages(
        userId: String,
        callback: ChatDataSourceRemote.Callback<Result<Boolean>>
    ) {
        val docRef = fs.collection(COLLECTION_NAME)
        // Only cases whose is_spam field equals false match, so documents without that field are
        // excluded.
        val query = docRef.whereEqualTo("sender.user_id", userId)
            .whereEqualTo("is_spam", false)
            .orderBy("createdAt", Query.Direction.ASCENDING)

        newMessagesListener?.remove()
        newMessagesListener = query.addSnapshotListener { snapshots, e ->
            if (e != null) {
                callback.onResult(Result.Failure(e))
                return@addSnapshotListener
            }
            val messagesNew = mutableListOf<Int>()
            // This walks every document, not documentChanges, so each snapshot re-evaluates all
            // cases. A missing counter counts as 0. For example, counters 0, 3 and missing give
            // the list [3], and the result is true.
            snapshots!!.documents.forEach { document ->
                val newMessage = document.getLong("unread_messages_user") ?: 0
                if (newMessage > 0) {
                    messagesNew.add(newMessage.toInt())
                }
            }
            callback.onResult(Result.Success((messagesNew.size > 0)))
        }
    }

    override fun closeHasNewMessagesConnection() {
        newMessagesListener?.remove()
        newMessagesListener = null
    }

    companion object {
        /**
         * This is the collection path for both the case queries and the per-case document paths.
         */
        const val COLLECTION_NAME = "chat_rotafono"
    }
}
