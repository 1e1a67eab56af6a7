/*
 * Logs out through the auth repository. It reports success as null or passes on the repository's
 * exception.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.AuthRepository

class LogoutUseCase(private val authRepository: AuthRepository) : UseCase<Void, Void>() {
    public override fun build(params: Void?, callback: Callback<Void>) {
        authRepository.logout(object: AuthRepository.Callback<Void> {
            // The repository's Void response is discarded, and null is sent instead.
            public override fun onSuccess(response: Void?) { callback.onSuccess(null) }
            public override fun onError(exception: Exception) { callback.onError(exception) }
        })
    }
}
