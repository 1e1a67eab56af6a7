/*
 * Sends a message tied to a case id through the case repository and passes the Boolean result or
 * the exception straight back to the caller.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.CaseRepository

class SendTellUsUseCase(private val repository: CaseRepository) : UseCase<Boolean, SendTellUsUseCase.Params>() {
    override fun build(params: Params?, callback: Callback<Boolean>) {
        // With null params the repository is not called and the callback is never invoked.
        if(params != null) {
            repository.sendTellUs(params.caseId, params.message, object : CaseRepository.Callback<Boolean> {
                override fun onSuccess(response: Boolean?) {
                    callback.onSuccess(response)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }

    class Params (
        val caseId: String,
        val message: String
    )
}
