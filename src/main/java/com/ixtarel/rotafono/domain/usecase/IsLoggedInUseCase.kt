/*
 * Relays the auth repository's logged-in answer to the caller and takes no params.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.AuthRepository

/**
 * Returns true if a user is logged in
 */
class IsLoggedInUseCase(private val authRepository: AuthRepository) : UseCase<Boolean, Void>() {
    public override fun build(params: Void?, callback: Callback<Boolean>) {
        this.authRepository.isLoggedIn(object : AuthRepository.Callback<Boolean> {
            public override fun onSuccess(response: Boolean?) {
                // The response is forwarded unchanged, so a null answer reaches the caller as null
                // instead of being dropped.
                callback.onSuccess(response)
            }
            public override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }
}
