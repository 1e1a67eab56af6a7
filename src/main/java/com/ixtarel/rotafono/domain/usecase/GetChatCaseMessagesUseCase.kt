/*
 * Loads the messages of the chat case whose id is in params. closeConnection calls the
 * repository's closeChatConnection.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.ChatMessage
import com.ixtarel.rotafono.domain.repository.CaseRepository

class GetChatCaseMessagesUseCase(private val caseRepository: CaseRepository) : UseCase<List<ChatMessage>, String>() {

    override fun build(params: String?, callback: Callback<List<ChatMessage>>) {
        // params must not be null: !! throws NullPointerException before any request is made.
        caseRepository.getChatCaseMessages(params!!, object : CaseRepository.Callback<List<ChatMessage>?> {
            override fun onSuccess(response: List<ChatMessage>?) {
                // A null list produces no callback at all, while an empty list is passed on.
                response?.let {
                    callback.onSuccess(response)
                }
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }

    fun closeConnection(){
        caseRepository.closeChatConnection()
    }
}
