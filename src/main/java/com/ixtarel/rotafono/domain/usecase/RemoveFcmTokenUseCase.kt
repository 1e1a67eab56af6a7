/*
 * Removes a token for a user through the auth repository and relays the result or the error to the
 * caller.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.AuthRepository

class RemoveFcmTokenUseCase(private val authRepository: AuthRepository) : UseCase<Void, RemoveFcmTokenUseCase.Params>() {
    public override fun build(params: Params?, callback: Callback<Void>) {
        // Null params skip the call. Inside the block, params is smart-cast to non-null.
        params?.let {
            authRepository.removeFcmToken(params.userId, params.token, object : AuthRepository.Callback<Void> {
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
     * userId may be null and is passed to the repository unchecked, while token is required.
     */
    class Params(val userId: String?, val token: String) {
    }
}
