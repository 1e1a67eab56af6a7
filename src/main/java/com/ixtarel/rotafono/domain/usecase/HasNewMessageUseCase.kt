/*
 * Asks the case repository whether there are new messages for a string key and relays non-null
 * answers. closeConnection lets the caller close the repository's connection for this check.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.CaseRepository

class HasNewMessageUseCase(private val caseRepository: CaseRepository) :
    UseCase<Boolean, String>() {

    override fun build(params: String?, callback: Callback<Boolean>) {
        // A null param throws NullPointerException before the repository is called.
        caseRepository.hasNewMessages(params!!, object : CaseRepository.Callback<Boolean> {
            override fun onSuccess(response: Boolean?) {
                // A null answer is dropped, so the caller hears nothing.
                response?.let {
                    callback.onSuccess(it)
                }
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }

    fun closeConnection() {
        caseRepository.closeHasNewMessagesConnection()
    }

}
