/*
 * Fetches one case by the id given as params and forwards the repository's result or error
 * unchanged to the caller.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.domain.repository.CaseRepository

class GetCaseDetailUseCase(private val repository: CaseRepository) : UseCase<CuredCase, String>() {

    override fun build(params: String?, callback: Callback<CuredCase>) {
        // A null id makes no request, and the callback is never called. A null case from the
        // repository still reaches onSuccess.
        params?.let {
            repository.getCaseDetail(params, object : CaseRepository.Callback<CuredCase?> {
                override fun onSuccess(response: CuredCase?) {
                    callback.onSuccess(response)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }
}
