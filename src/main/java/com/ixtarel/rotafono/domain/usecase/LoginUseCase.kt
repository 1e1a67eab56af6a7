/*
 * Sends login credentials to the auth repository and reports only success or failure. The token
 * response is never passed on.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.AuthTokenResponse
import com.ixtarel.rotafono.domain.model.json.LoginRequest
import com.ixtarel.rotafono.domain.repository.AuthRepository

class LoginUseCase(private val authRepository: AuthRepository) :
    UseCase<Void, LoginRequest>() {

    override fun build(params: LoginRequest?, callback: Callback<Void>) {
        // Null params skip the login, and the callback is never called.
        params?.let {
            authRepository.login(params, object : AuthRepository.Callback<AuthTokenResponse> {
                override fun onSuccess(response: AuthTokenResponse?) {
                    // Success is always reported as null, whatever token came back.
                    callback.onSuccess(null)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }
}
