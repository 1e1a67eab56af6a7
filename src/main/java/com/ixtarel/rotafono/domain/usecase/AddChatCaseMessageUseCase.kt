/*
 * Builds a map from a chat message, adds it to a chat case through the repository, and on success
 * sends the same map to update the chat case. The caller's onSuccess fires right after that update
 * is started, without waiting for it, and a failed update is only logged.
 */
package com.ixtarel.rotafono.domain.usecase

import android.util.Log
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.ChatMessage
import com.ixtarel.rotafono.domain.repository.CaseRepository
import java.util.Date
import java.util.HashMap

class AddChatCaseMessageUseCase(private val caseRepository: CaseRepository) : UseCase<Void, AddChatCaseMessageUseCase.Params>(){
    companion object {
        val TAG: String = javaClass.simpleName
    }

    class Params(val chatCaseId: String, val chatMessage: ChatMessage)

    /**
     * A null params does nothing, and the callback is never called.
     */
    override fun build(params: Params?, callback: Callback<Void>) {
        if(params != null){
            // The keys are the stored field names. Null message fields become "", except
            // sent_by_user, which becomes true.
            val messagePut = HashMap<String, Any>()
            messagePut["content"] = params.chatMessage.content ?: ""
            messagePut["type"] = params.chatMessage.type ?: ""
            messagePut["sent_by_user"] = params.chatMessage.sentByUser ?: true
            messagePut["status"] = params.chatMessage.status ?: ""
            // date_time is the device's current time when build runs, not any time carried by the
            // message.
            messagePut["date_time"] = Date()
            val user = params.chatMessage.user
            if(user != null){
                // The user entry is added only when the message has a user, with its four fields
                // copied as they stand.
                messagePut["user"] = hashMapOf(
                    "firstname" to user.firstname,
                    "lastname" to user.lastname,
                    "user_id" to user.userId,
                    "username" to user.username
                )
            }
            // This and the next check rename two types: "application" is stored as "file" and
            // "image" as "photo". Any other type, including "" from a null type, is kept.
            if(messagePut["type"] == "application"){
                messagePut["type"] = "file"
            }
            if(messagePut["type"] == "image"){
                messagePut["type"] = "photo"
            }
            caseRepository.addChatCaseMessage(params.chatCaseId, messagePut, object : CaseRepository.Callback<Void?> {
                override fun onSuccess(response: Void?) {
                    // The map passed here holds the same fields as the added message, including
                    // the renamed type and date_time.
                    updateChatCase(params.chatCaseId, messagePut)
                    callback.onSuccess(response)
                }
                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }

    private fun updateChatCase(chatCaseId: String, messagePut: Map<String, Any>){
        caseRepository.updateChatCase(chatCaseId, messagePut, object : CaseRepository.Callback<Void?> {
            override fun onSuccess(response: Void?) {
                // Nothing to do once the chat case is updated
            }
            override fun onError(exception: Exception) {
                // A failed chat case update never reaches the caller's callback, so the caller may
                // see success even though the case was not updated.
                Log.e(TAG, "onError: ${exception.message}")
            }
        })
    }
}
