/*
 * Marks a chat, named by a string key, as attended after a message is sent, and passes the
 * repository's result to the caller. Unlike MarkAsReadChatCaseUseCase, it both logs and forwards
 * errors.
 */
package com.ixtarel.rotafono.domain.usecase

import android.util.Log
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.CaseRepository

class MarkChatAsAttendedMessageSentUseCase(
    private val caseRepository: CaseRepository
) :UseCase<Void, String>() {

    override fun build(params: String?, callback: Callback<Void>) {
        params?.let {
            // Null params skip the request.
            caseRepository.markChatAsAttendedMessageSent(it, object : CaseRepository.Callback<Void?>{
                override fun onSuccess(response: Void?) {
                    // The Void? response is forwarded as received.
                    callback.onSuccess(response)
                }

                override fun onError(exception: Exception) {
                    // Failures are logged under this class's simple name.
                    Log.e(TAG, "onError: ${exception.message}")
                    // The error is logged before it reaches the caller, so it is recorded even if
                    // the caller's handler throws.
                    callback.onError(exception)
                }
            })
        }
    }

    companion object{
        private val TAG = MarkChatAsAttendedMessageSentUseCase::class.java.simpleName
    }
}
