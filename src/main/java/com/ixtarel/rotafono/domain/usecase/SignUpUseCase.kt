/*
 * Submits a sign-up request to the auth repository and reports only success or failure: the
 * returned AuthTokenResponse is not passed on, and the caller gets null on success.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.AuthTokenResponse
import com.ixtarel.rotafono.domain.model.json.SignUpRequest
import com.ixtarel.rotafono.domain.repository.AuthRepository

class SignUpUseCase(private val authRepository: AuthRepository): UseCase<Void, SignUpRequest>() {
    override fun build(params: SignUpRequest?, callback: Callback<Void>) {
        // A null request ends build without calling the repository or the callback.
        if (params != null) {
            authRepository.signup(params, object: AuthRepository.Callback<AuthTokenResponse> {
                override fun onSuccess(response: AuthTokenResponse?) {
                    callback.onSuccess(null)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }

    /**
     * Holds sign-up fields with phone defaulting to null; build takes a SignUpRequest rather than
     * this class.
     */
    class Params (
        val name: String,
        val lastname: String,
        val email: String,
        val phone: String?=null,
        val password: String,
        val isTerms: Boolean
    )
}
