/*
 * Declares the authentication and profile operations as callback-based calls: login, social login
 * and signup all yield an AuthTokenResponse, while flag, token and profile operations report
 * through the same nested Callback.
 */
package com.ixtarel.rotafono.domain.repository

import android.net.Uri
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.model.json.AuthTokenResponse
import com.ixtarel.rotafono.domain.model.json.LoginRequest
import com.ixtarel.rotafono.domain.model.json.ProfileResponse
import com.ixtarel.rotafono.domain.model.json.RecoveryRequest
import com.ixtarel.rotafono.domain.model.json.SignUpRequest
import com.ixtarel.rotafono.domain.model.json.SocialLoginRequest
import com.ixtarel.rotafono.domain.model.json.UpdatePhotoProfileResponse

interface AuthRepository {
    /**
     * Contravariant in R, so a Callback of a supertype can be passed; distinct from the other
     * repositories' identically shaped Callback types.
     */
    interface Callback<in R> {
        /**
         * Response is nullable; with Void as R it can only be null.
         */
        fun onSuccess(response: R?)
        fun onError(exception: Exception)
    }

    fun isLoggedIn(callback: Callback<Boolean>)

    fun isLoggedInOrAnonymous(callback: Callback<Boolean>)

    fun shouldShowWelcomeMessage(callback: Callback<Boolean>)

    fun setShouldShowWelcomeMessage(value: Boolean, callback: Callback<Void>)

    fun login(request: LoginRequest, callback: Callback<AuthTokenResponse>)

    fun socialLogin(request: SocialLoginRequest, callback: Callback<AuthTokenResponse>)

    fun signup(request: SignUpRequest, callback: Callback<AuthTokenResponse>)

    fun getProfile(userId: String, callback: Callback<ProfileResponse>)

    /**
     * Returns the domain Profile, whereas getProfile and updateMyProfile return ProfileResponse.
     */
    fun getMyProfile(callback: Callback<Profile>)

    fun updateMyProfile(profile: Profile, callback: Callback<ProfileResponse>)

    fun updatePhotoProfile(uri: Uri, callback: Callback<UpdatePhotoProfileResponse>)

    fun getFcmToken(callback: Callback<String>)

    /**
     * userId may be null while token may not; removeFcmToken below takes the same pair.
     */
    fun setFcmToken(userId: String?, token: String, callback: Callback<Void>)

    fun setAnonymousLogin(callback: Callback<Void>)

    fun recover(request: RecoveryRequest, callback: Callback<Void>)

    fun logout(callback: Callback<Void>)

    fun removeFcmToken(userId: String?, token: String, callback: Callback<Void>)
}
