/*
 * Marks a chat, named by a string key, as read through the case repository. It never calls the
 * caller's callback: success is ignored and errors are only logged.
 */
package com.ixtarel.rotafono.domain.usecase

import android.util.Log
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.CaseRepository

class MarkAsReadChatCaseUseCase(private val caseRepository: CaseRepository) :
    UseCase<Void, String>() {
    override fun build(params: String?, callback: Callback<Void>) {
        // A null key makes no request.
        params?.let {
            caseRepository.markChatAsRead(it, object : CaseRepository.Callback<Void?> {
                override fun onSuccess(response: Void?) {
                    // Result is ignored
                }

                override fun onError(exception: Exception) {
                    Log.e(TAG, "onError: ${exception.message}")
                }
            })
        }
    }

    companion object {
        /**
         * The log tag is the class's simple name.
         */
        private val TAG = MarkAsReadChatCaseUseCase::class.java.simpleName
    }

}
