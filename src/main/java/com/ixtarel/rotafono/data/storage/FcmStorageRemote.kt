/*
 * Registers and unregisters a user's push token in Firestore, with one document per token at
 * fcm_user_token/{userId}/tokens/{token}. Both operations report through the callback, with
 * Result.Success(null) or a Result.Failure that carries the exception.
 */
package com.ixtarel.rotafono.data.storage

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.ixtarel.rotafono.data.datasource.ExtraDataSourceRemote
import com.ixtarel.rotafono.data.datasource.FcmDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import java.util.LinkedHashMap

class FcmStorageRemote (private val fs: FirebaseFirestore):FcmDataSourceRemote {

    companion object {
        const val COLLECTION_NAME = "fcm_user_token"
    }
    override fun saveToken(
        userId: String,
        token: String,
        callback: ExtraDataSourceRemote.Callback<Result<*>>
    ) {
        // The document's only field is createdAt, which the Firestore server clock fills in rather
        // than the device. Because set() replaces an existing document, saving the same token
        // again only refreshes this time.
        val pushNotification: MutableMap<String, Any> = LinkedHashMap()
        pushNotification["createdAt"] = FieldValue.serverTimestamp()
        // userId and token become path segments, so a slash in either one changes the path.
        fs.document("$COLLECTION_NAME/$userId")
            .collection("tokens")
            .document(token)
            .set(pushNotification)
            .addOnSuccessListener {
                callback.onResult(Result.Success(null))
            }
            .addOnFailureListener { e ->
                callback.onResult(Result.Failure(e))
            }
    }

    override fun removeToken(
        userId: String,
        token: String,
        callback: ExtraDataSourceRemote.Callback<Result<*>>
    ) {
        fs.document("$COLLECTION_NAME/$userId")
            .collection("tokens")
            .document(token)
            .delete()
            .addOnSuccessListener {
                callback.onResult(Result.Success(null))
            }
            .addOnFailureListener { e ->
                callback.onResult(Result.Failure(e))
            }
    }

}
