/*
 * Declares chat operations on a user's cases: fetching cases and messages, adding a message,
 * updating a chat case and marking it read or as having had its attended message sent. getMyCases,
 * getChatCaseMessages and hasNewMessages each have a matching close method.
 */
package com.ixtarel.rotafono.data.datasource

import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.ChatCase
import com.ixtarel.rotafono.domain.model.ChatMessage

interface ChatDataSourceRemote {
    fun getMyCaseByCaseId(caseId: String, callback: Callback<Result<ChatCase>>)
    fun getMyCases(userId: String, callback: Callback<Result<List<ChatCase>>>)
    /**
     * data is an untyped map of fields, and Result<*> means the callback gets no declared payload
     * type.
     */
    fun addChatCaseMessage(chatCaseId: String, data: Map<String, Any>, callback: Callback<Result<*>>)
    fun updateChatCase(chatCaseId: String, lastData: Map<String, Any>, callback: Callback<Result<*>>)
    fun getChatCaseMessages(chatCaseId: String, callback: Callback<Result<List<ChatMessage>>>)
    fun closeMyCasesConnection()
    fun closeChatConnection()
    fun markChatAsRead(chatCaseId: String, callback: Callback<Result<*>>)
    fun markChatAsAttendedMessageSent(chatCaseId: String, callback: Callback<Result<*>>)
    fun hasNewMessages(userId: String, callback: Callback<Result<Boolean>>)
    fun closeHasNewMessagesConnection()

    interface Callback<in T> {
        fun onResult(result: T)
    }
}
