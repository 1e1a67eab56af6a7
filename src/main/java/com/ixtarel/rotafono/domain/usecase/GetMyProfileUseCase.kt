/*
 * Fetches the current user's own profile from the auth repository and passes it through, with
 * errors forwarded unchanged.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.repository.AuthRepository

class GetMyProfileUseCase(private val authRepository: AuthRepository) : UseCase<Profile, Void>() {
    override fun build(params: Void?, callback: Callback<Profile>) {
        authRepository.getMyProfile(object : AuthRepository.Callback<Profile> {
            // No null check is done here, so onSuccess may be called with null.
            override fun onSuccess(response: Profile?) { callback.onSuccess(response) }

            override fun onError(exception: Exception) { callback.onError(exception) }
        })
    }
}
