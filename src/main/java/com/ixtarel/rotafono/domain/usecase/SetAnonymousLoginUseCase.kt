/*
 * Asks the auth repository to perform an anonymous login; it needs no parameters, so build
 * proceeds even when params is null.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.AuthRepository

class SetAnonymousLoginUseCase (private val authRepository: AuthRepository) : UseCase<Void, Void>() {
    override fun build(params: Void?, callback: Callback<Void>) {
        authRepository.setAnonymousLogin(object : AuthRepository.Callback<Void> {
            override fun onSuccess(response: Void?) {
                // Whatever the repository returns is dropped, and the caller receives null on
                // success.
                callback.onSuccess(null)
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }
}
