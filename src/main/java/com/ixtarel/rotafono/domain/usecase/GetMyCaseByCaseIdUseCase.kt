/*
 * Looks up a single chat case by the case id given as params and reports it through the caller's
 * callback.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.ChatCase
import com.ixtarel.rotafono.domain.repository.CaseRepository

class GetMyCaseByCaseIdUseCase(private val caseRepository: CaseRepository) : UseCase<ChatCase, String>() {
    override fun build(params: String?, callback: Callback<ChatCase>) {
        // params must not be null: the !! throws a NullPointerException inside build before the
        // repository is called, and no callback fires.
        caseRepository.getMyCaseByCaseId(params!!, object : CaseRepository.Callback<ChatCase> {
            override fun onSuccess(response: ChatCase?) {
                // A null case is dropped, so the caller gets no callback in that case.
                response?.let { callback.onSuccess(response) }
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }
}
