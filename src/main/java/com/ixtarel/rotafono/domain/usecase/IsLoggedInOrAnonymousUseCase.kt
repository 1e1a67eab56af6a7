/*
 * Relays the auth repository's logged-in-or-anonymous answer to the caller and takes no params.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.AuthRepository

/**
 * Returns true if a user is logged in or anonymous
 */
class IsLoggedInOrAnonymousUseCase(private val authRepository: AuthRepository) : UseCase<Boolean, Void>() {
    public override fun build(params: Void?, callback: Callback<Boolean>) {
        this.authRepository.isLoggedInOrAnonymous(object : AuthRepository.Callback<Boolean> {
            public override fun onSuccess(response: Boolean?) {
                // The response passes through as is, so a null from the repository reaches the
                // caller as null, unlike the use cases that drop null answers.
                callback.onSuccess(response)
            }
            public override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }
}
