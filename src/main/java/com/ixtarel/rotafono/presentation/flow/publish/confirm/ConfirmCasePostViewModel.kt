/*
 * Fetches the posted case by its id when asked and publishes it on chatCase. A failed fetch is
 * passed to the base class instead.
 */
package com.ixtarel.rotafono.presentation.flow.publish.confirm

import androidx.lifecycle.LiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.ChatCase
import com.ixtarel.rotafono.domain.usecase.GetMyCaseByCaseIdUseCase
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class ConfirmCasePostViewModel(
    private val getMyCaseByCaseIdUseCase: GetMyCaseByCaseIdUseCase
) : BaseViewModel() {
    /**
     * The fragment sets this before any tap; while it is null, getMyCase does nothing.
     */
    var caseId: String? = null
    /**
     * Gives a read-only view of the writable event below.
     */
    val chatCase: LiveData<ChatCase> get() = _chatCase
    private val _chatCase = SingleLiveEvent<ChatCase>()

    fun getMyCase() {
        // Inside apply, this is the non-null id string.
        caseId?.apply {
            getMyCaseByCaseIdUseCase.execute(this, object : UseCase.Callback<ChatCase> {
                override fun onSuccess(response: ChatCase?) {
                    // A successful call with a null response is dropped, so the fragment receives
                    // neither a case nor an error.
                    response?.let { _chatCase.value = it }
                }

                override fun onError(exception: Exception) {
                    handleFailureResult(exception)
                }
            })
        }
    }
}
