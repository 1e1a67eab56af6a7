/*
 * Fetches the profile for the id given as params from the auth repository and reports the profile
 * from the response's data field.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.model.json.ProfileResponse
import com.ixtarel.rotafono.domain.repository.AuthRepository

class GetProfileUseCase(private val authRepository: AuthRepository) : UseCase<Profile, String>() {
    override fun build(params: String?, callback: Callback<Profile>) {
        // A null params makes build return silently: the repository is not called and no callback
        // fires, so no exception is thrown.
        params?.let {
            authRepository.getProfile(params, object : AuthRepository.Callback<ProfileResponse> {
                override fun onSuccess(response: ProfileResponse?) {
                    // A null response or null data reaches the caller as onSuccess(null).
                    callback.onSuccess(response?.data)
                }

                override fun onError(exception: Exception) { callback.onError(exception) }
            })
        }
    }
}
