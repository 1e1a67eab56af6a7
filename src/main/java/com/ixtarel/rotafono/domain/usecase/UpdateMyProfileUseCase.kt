/*
 * Sends an edited Profile to the auth repository and hands back the Profile carried in the
 * response's data field.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.model.json.ProfileResponse
import com.ixtarel.rotafono.domain.repository.AuthRepository

class UpdateMyProfileUseCase(private val authRepository: AuthRepository) : UseCase<Profile, Profile>() {
    override fun build(params: Profile?, callback: Callback<Profile>) {
        // let runs only for a non-null Profile; null params end build without calling the
        // callback.
        params?.let {
            authRepository.updateMyProfile(it, object : AuthRepository.Callback<ProfileResponse> {
                override fun onSuccess(response: ProfileResponse?) {
                    // If the response itself is null, the caller receives null rather than an
                    // error.
                    callback.onSuccess(response?.data)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }

            })
        }
    }
}
