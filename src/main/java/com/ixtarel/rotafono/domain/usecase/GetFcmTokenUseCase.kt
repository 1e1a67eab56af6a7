/*
 * Obtains the FCM token from the auth repository and passes it straight to the caller, with errors
 * forwarded unchanged.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.AuthRepository

class GetFcmTokenUseCase(private val authRepository: AuthRepository) : UseCase<String, Void>() {
    override fun build(params: Void?, callback: Callback<String>) {
        authRepository.getFcmToken(object : AuthRepository.Callback<String> {
            // The token is passed on as is, so onSuccess may receive null.
            override fun onSuccess(response: String?) { callback.onSuccess(response) }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }
}
