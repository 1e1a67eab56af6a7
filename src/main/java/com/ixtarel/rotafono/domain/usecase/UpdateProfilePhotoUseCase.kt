/*
 * Uploads a new profile photo given as an Android Uri through the auth repository and returns the
 * repository's UpdatePhotoProfileResponse, or its exception, to the caller without change.
 */
package com.ixtarel.rotafono.domain.usecase

import android.net.Uri
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.UpdatePhotoProfileResponse
import com.ixtarel.rotafono.domain.repository.AuthRepository

class UpdateProfilePhotoUseCase(private val authRepository: AuthRepository) : UseCase<UpdatePhotoProfileResponse, Uri>() {
    override fun build(params: Uri?, callback: Callback<UpdatePhotoProfileResponse>) {
        // A null Uri skips the upload and leaves the callback uncalled.
        if (params != null) {
            authRepository.updatePhotoProfile(params, object: AuthRepository.Callback<UpdatePhotoProfileResponse> {
                override fun onSuccess(response: UpdatePhotoProfileResponse?) {
                    callback.onSuccess(response)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }
}
