/*
 * Forwards a user id and messaging token to the auth repository and relays its success value or
 * exception unchanged to the caller's callback.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.AuthRepository

class SaveFcmTokenUseCase(private val authRepository: AuthRepository) : UseCase<Void, SaveFcmTokenUseCase.Params>() {
    override fun build(params: Params?, callback: Callback<Void>) {
        // A null Params makes build return without calling the repository or either callback
        // method.
        if (params != null) {
            authRepository.setFcmToken(params.userId, params.token, object: AuthRepository.Callback<Void> {
                override fun onSuccess(response: Void?) {
                    callback.onSuccess(response)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }

    /**
     * userId may be null and is passed to the repository as is.
     */
    class Params (val userId: String?, val token: String)
}
