/*
 * Sends a password recovery request through the auth repository and reports bare success or the
 * repository's exception.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.RecoveryRequest
import com.ixtarel.rotafono.domain.repository.AuthRepository

class RecoverPasswordUserCase(private val authRepository: AuthRepository) : UseCase<Void, RecoveryRequest>() {

    override fun build(params: RecoveryRequest?, callback: Callback<Void>) {
        // Null params make no request, and the callback is never called.
        params?.let {
            authRepository.recover(it, object : AuthRepository.Callback<Void?> {
                override fun onSuccess(response: Void?) {
                    // Success is always reported as null.
                    callback.onSuccess(null)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }
}
