/*
 * Backs a chat conversation. It loads a chat case's messages into addMoreItems and then marks the
 * chat as read. It sends text or uploaded files as messages authored by the current profile, and
 * it reports attended and tell-us actions through domain use cases. Callers must set chatCaseId
 * and profile (and caseId for tell-us) first, because these methods silently do nothing while
 * those are null. Every use case answers through UseCase.Callback, and failures go to
 * handleFailureResult. Plain setters push unread count, status and the attended flag to observers.
 */
package com.ixtarel.rotafono.presentation.flow.main.chat.messages

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.ChatMessage
import com.ixtarel.rotafono.domain.model.ChatUser
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.model.UploadFile
import com.ixtarel.rotafono.domain.model.json.UploadFileDataResponse
import com.ixtarel.rotafono.domain.usecase.AddChatCaseMessageUseCase
import com.ixtarel.rotafono.domain.usecase.GetChatCaseMessagesUseCase
import com.ixtarel.rotafono.domain.usecase.MarkAsReadChatCaseUseCase
import com.ixtarel.rotafono.domain.usecase.MarkChatAsAttendedMessageSentUseCase
import com.ixtarel.rotafono.domain.usecase.SendTellUsUseCase
import com.ixtarel.rotafono.domain.usecase.UploadFilesUseCase
import com.ixtarel.rotafono.presentation.flow.publish.form.items.EvidenceItem
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel
import com.ixtarel.rotafono.presentation.utils.ktx.getFilename
import com.ixtarel.rotafono.presentation.utils.ktx.getMimeType
import com.ixtarel.rotafono.presentation.utils.ktx.toFile

class ChatMessageViewModel(
    private val getChatCaseMessagesUseCase: GetChatCaseMessagesUseCase,
    private val addChatCaseMessageUseCase: AddChatCaseMessageUseCase,
    private val uploadFilesUseCase: UploadFilesUseCase,
    private val markAsReadChatCaseUseCase: MarkAsReadChatCaseUseCase,
    private val markChatAsAttendedMessageSentUseCase: MarkChatAsAttendedMessageSentUseCase,
    private val sendTellUsUseCase: SendTellUsUseCase
) : BaseViewModel() {

    /**
     * Only stored here; this class never reads it.
     */
    var maxAttachments = 0

    private val _isLoadingItems = MutableLiveData(false)
    val isLoadingItems: LiveData<Boolean> = _isLoadingItems

    private val _addMoreItems = MutableLiveData<List<ChatMessage>>()
    val addMoreItems: LiveData<List<ChatMessage>> = _addMoreItems

    private val _unreadMessages = MutableLiveData(0)
    val unreadMessages: LiveData<Int> = _unreadMessages

    private val _status = MutableLiveData(0)
    val status: LiveData<Int> = _status

    private val _attendedMessageSent = MutableLiveData(false)
    val attendedMessageSent: LiveData<Boolean> = _attendedMessageSent

    /**
     * Held for the view; null means no audio message is set as playing. This class never reads it.
     */
    var playingAudioInd: Int? = null

    var chatCaseId: String? = null

    var caseId: String? = null

    var profile: Profile? = null

    /**
     * The chatCaseId argument is used only for loading. markChatAsRead reads the chatCaseId
     * property instead, so nothing is marked read when that property is null. This load is started
     * with build, and closeConnection on the same use case is its counterpart.
     */
    fun getChatCaseDetail(chatCaseId: String) {
        getChatCaseMessagesUseCase.build(
            chatCaseId,
            object : UseCase.Callback<List<ChatMessage>> {
                override fun onSuccess(response: List<ChatMessage>?) {
                    // A null response is ignored: nothing is posted and the chat is not marked
                    // read. Otherwise each result replaces addMoreItems with the list as received.
                    response?.let {
                        _addMoreItems.value = it
                        markChatAsRead()
                    }
                }

                override fun onError(exception: Exception) {
                    handleFailureResult(exception)
                }
            }
        )
    }

    fun closeConnection() {
        getChatCaseMessagesUseCase.closeConnection()
    }

    /**
     * Builds an outgoing message with status "send" and sentByUser true, with type defaulting to
     * "generic". Nothing is sent when chatCaseId or profile is null. The callback runs only on
     * success.
     */
    fun addChatMessage(message: String, type: String = "generic", callback: () -> Unit = {}) {
        if (chatCaseId != null && profile != null) {
            val chat = ChatMessage(
                content = message,
                type = type,
                status = "send",
                user = ChatUser(
                    firstname = profile!!.firstname,
                    lastname = profile!!.lastname,
                    userId = profile!!.id,
                    username = profile!!.username
                ),
                sentByUser = true
            )
            addChatCaseMessageUseCase.execute(
                AddChatCaseMessageUseCase.Params(chatCaseId!!, chat),
                object: UseCase.Callback<Void> {
                    override fun onSuccess(response: Void?) {
                        callback()
                    }
                    override fun onError(exception: Exception) {
                        handleFailureResult(exception)
                    }
                }
            )
        }
    }

    /**
     * Sets the loading flag, then converts each EvidenceItem's uri into a filename, MIME type and
     * file using the context. For example, two evidence items become two UploadFile entries in one
     * upload call.
     */
    fun uploadEvidences(list: List<EvidenceItem>, context: Context) {
        _isLoadingItems.value = true
        val files = list.map {
            UploadFile(
                it.uri.getFilename(context),
                it.uri.getMimeType(context),
                it.uri.toFile(context)
            )
        }
        uploadFilesUseCase.execute(
            files,
            object: UseCase.Callback<List<UploadFileDataResponse>> {
                override fun onSuccess(response: List<UploadFileDataResponse>?) {
                    // Each uploaded file is posted to the chat as its own message
                    response?.let {
                        // Each uploaded file becomes its own chat message, with the file URL as
                        // content and the returned type as message type. If two entries come back,
                        // addChatMessage runs twice, and each send reports errors only through
                        // handleFailureResult.
                        it.forEach { uploadedFile ->
                            addChatMessage(uploadedFile.url, uploadedFile.type)
                        }
                    }
                    // Cleared on success, even when the response is null, so the loading indicator
                    // cannot stay on.
                    _isLoadingItems.value = false
                }

                override fun onError(exception: Exception) {
                    _isLoadingItems.value = false
                    handleFailureResult(exception)
                }
            }
        )

    }

    /**
     * Called after each successful load. A success here changes no state.
     */
    private fun markChatAsRead() {
        chatCaseId?.let {
            markAsReadChatCaseUseCase.execute(
                it,
                object: UseCase.Callback<Void> {
                    override fun onSuccess(response: Void?) { }
                    override fun onError(exception: Exception) {
                        handleFailureResult(exception)
                    }
                }
            )
        }
    }

    /**
     * On success, sets attendedMessageSent to true so observers can react. Does nothing when
     * chatCaseId is null.
     */
    fun markChatAsAttendedMessageSent() {
        chatCaseId?.let {
            markChatAsAttendedMessageSentUseCase.execute(
                it,
                object: UseCase.Callback<Void> {
                    override fun onSuccess(response: Void?) {
                        _attendedMessageSent.value = true
                    }
                    override fun onError(exception: Exception) {
                        handleFailureResult(exception)
                    }
                }
            )
        }
    }

    /**
     * Keys on caseId rather than chatCaseId. The Boolean result is ignored on success.
     */
    fun sendTellUs(message: String) {
        caseId?.let {
            sendTellUsUseCase.execute(
                SendTellUsUseCase.Params(it, message),
                object: UseCase.Callback<Boolean> {
                    override fun onSuccess(response: Boolean?) {
                    }
                    override fun onError(exception: Exception) {
                        handleFailureResult(exception)
                    }
                }
            )
        }
    }

    fun setUnreadMessages(unread: Int) {
        _unreadMessages.value = unread
    }

    fun setStatus(status: Int) {
        _status.value = status
    }

    fun setAttendedMessageSent(value: Boolean) {
        _attendedMessageSent.value = value
    }

    /**
     * Reads the LiveData value directly. It starts as false, and the setters here only ever store
     * non-null values.
     */
    fun isAttendedMessageSent(): Boolean? {
        return _attendedMessageSent.value
    }

}
