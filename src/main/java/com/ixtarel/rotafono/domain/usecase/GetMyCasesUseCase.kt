/*
 * Loads the chat cases for the key given as params from the case repository and reports them as a
 * list. closeConnection is a separate call that closes the repository's my-cases connection.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.ChatCase
import com.ixtarel.rotafono.domain.repository.CaseRepository

class GetMyCasesUseCase(private val caseRepository: CaseRepository) : UseCase<List<ChatCase>, String>() {
    override fun build(params: String?, callback: Callback<List<ChatCase>>) {
        // A null params throws a NullPointerException here, before the repository is reached.
        caseRepository.getMyCases(params!!, object : CaseRepository.Callback<List<ChatCase>> {
            override fun onSuccess(response: List<ChatCase>?) {
                // A null list is not forwarded. An empty list still reaches onSuccess.
                response?.let { callback.onSuccess(it) }
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }

    /**
     * Delegates to the repository with no callback. It does not depend on build having run.
     */
    fun closeConnection() {
        caseRepository.closeMyCasesConnection()
    }
}
