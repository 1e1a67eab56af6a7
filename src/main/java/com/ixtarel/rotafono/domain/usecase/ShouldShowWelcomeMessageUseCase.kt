/*
 * Reads from the auth repository whether a welcome message should be shown and, when the answer is
 * true, at once stores false so that later reads return false.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.AuthRepository

class ShouldShowWelcomeMessageUseCase (private val authRepository: AuthRepository) : UseCase<Boolean, Void>() {
    override fun build(params: Void?, callback: Callback<Boolean>) {
        authRepository.shouldShowWelcomeMessage(object : AuthRepository.Callback<Boolean> {
            override fun onSuccess(response: Boolean?) {
                // Only a true response starts the write; false or null skip it, and the caller
                // still gets the original response.
                if (response == true) setNotShowWelcome()
                callback.onSuccess(response)
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }

    /**
     * Both callbacks are empty, so the outcome of this write does not affect what the caller
     * receives.
     */
    private fun setNotShowWelcome() {
        authRepository.setShouldShowWelcomeMessage(
            false,
            object : AuthRepository.Callback<Void> {
                override fun onSuccess(response: Void?) {

                }

                override fun onError(exception: Exception) {

                }
            }
        )
    }
}
