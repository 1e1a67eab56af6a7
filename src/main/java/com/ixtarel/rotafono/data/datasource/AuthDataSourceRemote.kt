/*
 * Declares remote sign-up, login, social login, recovery, logout and profile calls. None returns a
 * value: each passes its outcome, wrapped in Result, to the Callback it was given, so callers
 * continue from onResult.
 */
package com.ixtarel.rotafono.data.datasource

import android.net.Uri
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.model.json.AuthTokenResponse
import com.ixtarel.rotafono.domain.model.json.LoginRequest
import com.ixtarel.rotafono.domain.model.json.LogoutResponse
import com.ixtarel.rotafono.domain.model.json.ProfileResponse
import com.ixtarel.rotafono.domain.model.json.RecoveryRequest
import com.ixtarel.rotafono.domain.model.json.RecoveryResponse
import com.ixtarel.rotafono.domain.model.json.SignUpRequest
import com.ixtarel.rotafono.domain.model.json.SocialLoginRequest
import com.ixtarel.rotafono.domain.model.json.UpdatePhotoProfileResponse

interface AuthDataSourceRemote {
    fun signup(request: SignUpRequest, callback: Callback<Result<AuthTokenResponse>>)
    fun login(request: LoginRequest, callback: Callback<Result<AuthTokenResponse>>)
    fun socialLogin(request: SocialLoginRequest, callback: Callback<Result<AuthTokenResponse>>)
    fun recover(request: RecoveryRequest, callback: Callback<Result<RecoveryResponse>>)
    fun logout(callback: Callback<Result<LogoutResponse>>)
    fun getMyProfile(callback: Callback<Result<ProfileResponse>>)
    fun updateMyProfile(profile: Profile, callback: Callback<Result<ProfileResponse>>)
    /**
     * Takes the photo as a Uri reference rather than bytes, so reading its content is up to the
     * implementation.
     */
    fun updatePhotoProfile(uri: Uri, callback: Callback<Result<UpdatePhotoProfileResponse>>)
    fun getProfile(userId: String, callback: Callback<Result<ProfileResponse>>)

    /**
     * Because of in, T is contravariant, so a Callback<Any> is accepted wherever any of these
     * callback types is required.
     */
    interface Callback<in T> {
        fun onResult(result: T)
    }
}
