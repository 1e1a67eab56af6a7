/*
 * Declares case, lookup and chat operations, each reporting through a nested Callback, plus three
 * close methods. Cases can be posted with files, or files uploaded alone; chat messages and chat
 * state are written as untyped maps keyed by chat case id.
 */
package com.ixtarel.rotafono.domain.repository

import com.ixtarel.rotafono.domain.model.Case
import com.ixtarel.rotafono.domain.model.ChatCase
import com.ixtarel.rotafono.domain.model.ChatMessage
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.domain.model.UploadFile
import com.ixtarel.rotafono.domain.model.json.CategoryListResponse
import com.ixtarel.rotafono.domain.model.json.DepartmentListResponse
import com.ixtarel.rotafono.domain.model.json.EmergencyNumberListResponse
import com.ixtarel.rotafono.domain.model.json.SlugDepartmentListResponse
import com.ixtarel.rotafono.domain.model.json.UploadFileDataResponse

interface CaseRepository {
    /**
     * Same shape as the other repositories' Callback but a separate type; success values may be
     * null.
     */
    interface Callback<in R> {
        fun onSuccess(response: R?)
        fun onError(exception: Exception)
    }

    fun postCase(case: Case, fileList: List<UploadFile>, callback: Callback<Case>)

    fun getEmergencyNumbers(callback: Callback<EmergencyNumberListResponse>)

    fun getCaseCategories(callback: Callback<CategoryListResponse>)

    fun getDepartments(callback: Callback<DepartmentListResponse>)

    fun getSlugDepartments(callback: Callback<SlugDepartmentListResponse>)

    /**
     * Paged by page number rather than start and limit; category and department are nullable.
     */
    fun getCases(page: Int, category: String?, department: String?, callback: Callback<List<CuredCase>>)

    fun getCaseDetail(caseId: String, callback: Callback<CuredCase>)

    fun getMyCases(userId: String, callback: Callback<List<ChatCase>>)

    fun getMyCaseByCaseId(caseId: String, callback: Callback<ChatCase>)

    fun getChatCaseMessages(chatCaseId: String, callback: Callback<List<ChatMessage>>)

    /**
     * Map<String, Any> rules out null values; keys and value types are not checked here.
     */
    fun addChatCaseMessage(chatCaseId: String, data: Map<String, Any>, callback: Callback<Void>)

    fun sendTellUs(caseId: String, message: String, callback: Callback<Boolean>)

    /**
     * lastData follows the same non-null map rule as addChatCaseMessage.
     */
    fun updateChatCase(
        chatCaseId: String, lastData: Map<String, Any>,
        callback: Callback<Void>
    )

    fun uploadFiles(fileList: List<UploadFile>, callback: Callback<List<UploadFileDataResponse>>)

    fun markChatAsAttendedMessageSent(chatCaseId: String, callback: Callback<Void>)

    fun markChatAsRead(chatCaseId: String, callback: Callback<Void>)

    fun hasNewMessages(userId: String, callback: Callback<Boolean>)

    /**
     * The close methods take no callback, so nothing reports their outcome to the caller.
     */
    fun closeMyCasesConnection()

    fun closeChatConnection()

    fun closeHasNewMessagesConnection()
}
