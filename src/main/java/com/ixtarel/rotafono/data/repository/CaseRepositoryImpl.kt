/*
 * Adapts the remote case and chat data sources to the CaseRepository callback interface, with no
 * caching or state of its own. Each operation forwards its arguments to one data source along with
 * an anonymous callback. That callback turns Result.Success into callback.onSuccess and
 * Result.Failure into callback.onError carrying the exception. Some methods unwrap a field such as
 * data or status from the response wrapper, others hand the whole response object on, and write
 * operations report success with null. The close methods simply delegate teardown to the chat
 * source.
 */
package com.ixtarel.rotafono.data.repository

import com.ixtarel.rotafono.data.datasource.CaseDataSourceLocal
import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.data.datasource.ChatDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.Case
import com.ixtarel.rotafono.domain.model.ChatCase
import com.ixtarel.rotafono.domain.model.ChatMessage
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.domain.model.UploadFile
import com.ixtarel.rotafono.domain.model.json.CategoryListResponse
import com.ixtarel.rotafono.domain.model.json.CuredCaseListResponse
import com.ixtarel.rotafono.domain.model.json.CuredCaseResponse
import com.ixtarel.rotafono.domain.model.json.DepartmentListResponse
import com.ixtarel.rotafono.domain.model.json.EmergencyNumberListResponse
import com.ixtarel.rotafono.domain.model.json.PostCaseResponse
import com.ixtarel.rotafono.domain.model.json.SlugDepartmentListResponse
import com.ixtarel.rotafono.domain.model.json.TellUsResponse
import com.ixtarel.rotafono.domain.model.json.UploadFileDataResponse
import com.ixtarel.rotafono.domain.model.json.UploadFilesResponse
import com.ixtarel.rotafono.domain.repository.CaseRepository

/**
 * Because nothing here switches threads, the repository's callbacks run on whichever thread each
 * data source calls onResult.
 */
class CaseRepositoryImpl(
        private val caseDataSourceLocal: CaseDataSourceLocal,
        private val caseDataSourceRemote: CaseDataSourceRemote,
        private val chatDataSourceRemote: ChatDataSourceRemote) : CaseRepository {

    /**
     * Page, category and department are forwarded unchanged, and a null category or department
     * goes through as null. On success only response?.data reaches the caller, so a null response
     * or null data arrives as onSuccess(null), not as an error.
     */
    override fun getCases(page: Int, category: String?, department: String?, callback: CaseRepository.Callback<List<CuredCase>>) {
        caseDataSourceRemote.getCases(page, category, department, object : CaseDataSourceRemote.Callback<Result<CuredCaseListResponse>> {
            override fun onResult(result: Result<CuredCaseListResponse>) {
                // Only the Success and Failure subtypes are matched, so any other Result subtype
                // ends without either callback being invoked; every method in this class follows
                // the same rule.
                if (result is Result.Success) callback.onSuccess(result.response?.data)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * The CuredCaseResponse wrapper is unwrapped to its data field, with the same onSuccess(null)
     * outcome when the response or its data is null.
     */
    override fun getCaseDetail(caseId: String, callback: CaseRepository.Callback<CuredCase>) {
        caseDataSourceRemote.getCaseDetail(caseId, object : CaseDataSourceRemote.Callback<Result<CuredCaseResponse>> {
            override fun onResult(result: Result<CuredCaseResponse>) {
                if (result is Result.Success) callback.onSuccess(result.response?.data)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * The chat source already yields domain ChatCase objects, so the Success payload is passed
     * through without unwrapping.
     */
    override fun getMyCaseByCaseId(caseId: String, callback: CaseRepository.Callback<ChatCase>) {
        chatDataSourceRemote.getMyCaseByCaseId(caseId, object : ChatDataSourceRemote.Callback<Result<ChatCase>> {
            override fun onResult(result: Result<ChatCase>) {
                if (result is Result.Success) callback.onSuccess(result.response)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * The user's case list is delivered as the chat source returns it; closeMyCasesConnection is
     * the matching call for ending this lookup.
     */
    override fun getMyCases(userId: String, callback: CaseRepository.Callback<List<ChatCase>>) {
        chatDataSourceRemote.getMyCases(userId, object : ChatDataSourceRemote.Callback<Result<List<ChatCase>>> {
            override fun onResult(result: Result<List<ChatCase>>) {
                if (result is Result.Success) callback.onSuccess(result.response)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * The repository keeps no handle of its own, so whether pending getMyCases callbacks still
     * fire after this call depends entirely on the chat source.
     */
    override fun closeMyCasesConnection() {
        chatDataSourceRemote.closeMyCasesConnection()
    }

    /**
     * The message map is forwarded untouched. The star-projected Result<*> lets any payload be
     * accepted because none is used, and success is signalled as onSuccess(null) to fit
     * Callback<Void>.
     */
    override fun addChatCaseMessage(chatCaseId: String, data: Map<String, Any>, callback: CaseRepository.Callback<Void>) {
        chatDataSourceRemote.addChatCaseMessage(chatCaseId, data, object : ChatDataSourceRemote.Callback<Result<*>> {
            override fun onResult(result: Result<*>) {
                if (result is Result.Success) callback.onSuccess(null)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * lastData is forwarded as-is; like addChatCaseMessage, only success or failure reaches the
     * caller, never the source's payload.
     */
    override fun updateChatCase(chatCaseId: String, lastData: Map<String, Any>, callback: CaseRepository.Callback<Void>) {
        chatDataSourceRemote.updateChatCase(chatCaseId, lastData, object : ChatDataSourceRemote.Callback<Result<*>> {
            override fun onResult(result: Result<*>) {
                if (result is Result.Success) callback.onSuccess(null)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * The message list is passed straight through; closeChatConnection is the matching teardown.
     */
    override fun getChatCaseMessages(chatCaseId: String, callback: CaseRepository.Callback<List<ChatMessage>>) {
        chatDataSourceRemote.getChatCaseMessages(chatCaseId, object : ChatDataSourceRemote.Callback<Result<List<ChatMessage>>> {
            override fun onResult(result: Result<List<ChatMessage>>) {
                if (result is Result.Success) callback.onSuccess(result.response)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * Pure delegation; the repository tracks no open connection, so calling it more than once is
     * handled, or not, by the chat source.
     */
    override fun closeChatConnection() {
        chatDataSourceRemote.closeChatConnection()
    }

    /**
     * The read marker is set by the chat source; the caller learns only success (null) or the
     * failure exception.
     */
    override fun markChatAsRead(chatCaseId: String, callback: CaseRepository.Callback<Void>) {
        chatDataSourceRemote.markChatAsRead(chatCaseId, object : ChatDataSourceRemote.Callback<Result<*>> {
            override fun onResult(result: Result<*>) {
                if (result is Result.Success) callback.onSuccess(null)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * Same Void pattern as markChatAsRead: any payload the source returns is dropped.
     */
    override fun markChatAsAttendedMessageSent(chatCaseId: String, callback: CaseRepository.Callback<Void>) {
        chatDataSourceRemote.markChatAsAttendedMessageSent(chatCaseId, object : ChatDataSourceRemote.Callback<Result<*>> {
            override fun onResult(result: Result<*>) {
                if (result is Result.Success) callback.onSuccess(null)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * The Boolean comes straight from the chat source and may be null if the source reports
     * success without a value.
     */
    override fun hasNewMessages(userId: String, callback: CaseRepository.Callback<Boolean>) {
        chatDataSourceRemote.hasNewMessages(userId, object : ChatDataSourceRemote.Callback<Result<Boolean>> {
            override fun onResult(result: Result<Boolean>) {
                if (result is Result.Success) callback.onSuccess(result.response)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * Delegates teardown of the hasNewMessages lookup to the chat source.
     */
    override fun closeHasNewMessagesConnection() {
        chatDataSourceRemote.closeHasNewMessagesConnection()
    }

    /**
     * The whole CategoryListResponse is handed to the caller, which must unwrap it itself, unlike
     * getCases, which unwraps data here.
     */
    override fun getCaseCategories(callback: CaseRepository.Callback<CategoryListResponse>) {
        caseDataSourceRemote.getCaseCategories(object : CaseDataSourceRemote.Callback<Result<CategoryListResponse>> {
            override fun onResult(result: Result<CategoryListResponse>) {
                if (result is Result.Success) callback.onSuccess(result.response)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * The case and its file list go to the remote source in a single call. Only response?.data,
     * the Case returned by the server, is delivered.
     */
    override fun postCase(case: Case, fileList: List<UploadFile>, callback: CaseRepository.Callback<Case>) {
        caseDataSourceRemote.postCase(case, fileList, object : CaseDataSourceRemote.Callback<Result<PostCaseResponse>> {
            override fun onResult(result: Result<PostCaseResponse>) {
                if (result is Result.Success) callback.onSuccess(result.response?.data)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * The upload list is extracted from response?.data, so a successful response without data
     * yields onSuccess(null).
     */
    override fun uploadFiles(fileList: List<UploadFile>, callback: CaseRepository.Callback<List<UploadFileDataResponse>>) {
        caseDataSourceRemote.uploadFiles(fileList, object : CaseDataSourceRemote.Callback<Result<UploadFilesResponse>> {
            override fun onResult(result: Result<UploadFilesResponse>) {
                if (result is Result.Success) callback.onSuccess(result.response?.data)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * Only the status field is delivered. A response whose status is false still goes to
     * onSuccess(false) rather than onError, and a null response gives onSuccess(null).
     */
    override fun sendTellUs(caseId: String, message: String, callback: CaseRepository.Callback<Boolean>) {
        caseDataSourceRemote.sendTellUs(caseId, message, object : CaseDataSourceRemote.Callback<Result<TellUsResponse>> {
            override fun onResult(result: Result<TellUsResponse>) {
                if (result is Result.Success) callback.onSuccess(result.response?.status)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * The full DepartmentListResponse is passed on unchanged.
     */
    override fun getDepartments(callback: CaseRepository.Callback<DepartmentListResponse>) {
        caseDataSourceRemote.getDepartments(object : CaseDataSourceRemote.Callback<Result<DepartmentListResponse>> {
            override fun onResult(result: Result<DepartmentListResponse>) {
                if (result is Result.Success) callback.onSuccess(result.response)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * The full SlugDepartmentListResponse is passed on unchanged; it comes from a separate remote
     * call from getDepartments.
     */
    override fun getSlugDepartments(callback: CaseRepository.Callback<SlugDepartmentListResponse>) {
        caseDataSourceRemote.getSlugDepartments(object : CaseDataSourceRemote.Callback<Result<SlugDepartmentListResponse>> {
            override fun onResult(result: Result<SlugDepartmentListResponse>) {
                if (result is Result.Success) callback.onSuccess(result.response)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

    /**
     * The full EmergencyNumberListResponse is passed on unchanged, leaving unwrapping to the
     * caller.
     */
    override fun getEmergencyNumbers(callback: CaseRepository.Callback<EmergencyNumberListResponse>) {
        caseDataSourceRemote.getEmergencyNumbers(object : CaseDataSourceRemote.Callback<Result<EmergencyNumberListResponse>> {
            override fun onResult(result: Result<EmergencyNumberListResponse>) {
                if (result is Result.Success) callback.onSuccess(result.response)
                else if (result is Result.Failure) callback.onError(result.exception)
            }
        })
    }

}
