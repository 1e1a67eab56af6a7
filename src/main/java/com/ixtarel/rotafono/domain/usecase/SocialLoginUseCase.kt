/*
 * Sends a social login request to the auth repository through the private login helper and reports
 * success as null, discarding the AuthTokenResponse, while errors are forwarded unchanged.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.AuthTokenResponse
import com.ixtarel.rotafono.domain.model.json.SocialLoginRequest
import com.ixtarel.rotafono.domain.repository.AuthRepository

class SocialLoginUseCase(private val authRepository: AuthRepository) : UseCase<Void, SocialLoginRequest>() {
    override fun build(params: SocialLoginRequest?, callback: Callback<Void>) {
        // Null params stop here, so neither the repository nor the callback is called.
        if(params != null) {
            login(params, callback)
        }
    }

    /**
     * Called only from build after the null check, so the request it receives is never null.
     */
    private fun login(request : SocialLoginRequest, callback: Callback<Void>) {
        authRepository.socialLogin(request, object : AuthRepository.Callback<AuthTokenResponse>{
            override fun onSuccess(response: AuthTokenResponse?) {
                callback.onSuccess(null)
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }

        })
    }
}
