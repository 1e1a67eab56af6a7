/*
 * Wraps the remote auth data source callbacks, turning each nullable Result into onSuccess or
 * onError on the caller's callback, and keeps session values in UserPreferences. Signup, login and
 * social login follow one path: a Success without a usable token becomes an error, otherwise the
 * token and user id are stored before the caller is notified. getMyProfile reads that stored user
 * id and fills the in-memory profile cache, which logout clears. A null Result produces no
 * callback at all. The FCM token methods always save the token locally and call the push data
 * source only when a user id is given.
 */
package com.ixtarel.rotafono.data.repository

import android.net.Uri
import com.ixtarel.rotafono.data.datasource.AuthDataSourceLocal
import com.ixtarel.rotafono.data.datasource.AuthDataSourceRemote
import com.ixtarel.rotafono.data.datasource.ExtraDataSourceRemote
import com.ixtarel.rotafono.data.datasource.FcmDataSourceRemote
import com.ixtarel.rotafono.data.storage.UserPreferences
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.model.json.AuthTokenResponse
import com.ixtarel.rotafono.domain.model.json.LoginRequest
import com.ixtarel.rotafono.domain.model.json.ProfileResponse
import com.ixtarel.rotafono.domain.model.json.RecoveryRequest
import com.ixtarel.rotafono.domain.model.json.RecoveryResponse
import com.ixtarel.rotafono.domain.model.json.SignUpRequest
import com.ixtarel.rotafono.domain.model.json.SocialLoginRequest
import com.ixtarel.rotafono.domain.model.json.UpdatePhotoProfileResponse
import com.ixtarel.rotafono.domain.repository.AuthRepository

/**
 * Apart from the cached profile, all session state lives in preferences, so several instances
 * sharing the same preferences see the same login status.
 */
class AuthRepositoryImpl(
    private val authDataSourceLocal: AuthDataSourceLocal,
    private val authDataSourceRemote: AuthDataSourceRemote,
    private val preferences: UserPreferences,
    private val fcmDataSourceRemote: FcmDataSourceRemote,
) : AuthRepository {

    /**
     * In-memory copy of the signed-in user's profile. It is written by each successful
     * getMyProfile fetch and reset to null by logout. Login, signup and updateMyProfile never
     * touch it.
     */
    private var profile: Profile? = null

    override fun signup(
        request: SignUpRequest,
        callback: AuthRepository.Callback<AuthTokenResponse>
    ) {
        authDataSourceRemote.signup(request, object : AuthDataSourceRemote.Callback<Result<AuthTokenResponse>?> {
            override fun onResult(result: Result<AuthTokenResponse>?) {
                when (result) {
                    is Result.Success -> {
                        // A Success with a null response, or with a null, empty or whitespace-only
                        // token, is treated as a failure. The exception carries the server
                        // message, which may itself be null.
                        if (result.response?.token.isNullOrBlank()) {
                            callback.onError(Exception(result.response?.message))
                        } else {
                            // The !! operators are reached only after the token check has shown
                            // the response is non-null. A missing data id is stored as an empty
                            // string, which getMyProfile treats as not logged in.
                            preferences.setAuthToken(result.response!!.token)
                            preferences.setUserId(result.response!!.data?.id ?: "")
                            callback.onSuccess(result.response)
                        }
                    }

                    is Result.Failure -> {
                        callback.onError(result.exception)
                    }

                    // A null result ends here without any callback, so the caller is never
                    // notified.
                    null -> {}
                }
            }
        })
    }

    override fun login(
        request: LoginRequest,
        callback: AuthRepository.Callback<AuthTokenResponse>
    ) {
        authDataSourceRemote.login(request, object : AuthDataSourceRemote.Callback<Result<AuthTokenResponse>?> {
            override fun onResult(result: Result<AuthTokenResponse>?) {
                when (result) {
                    is Result.Success -> {
                        // Uses the same token rule as signup: a blank or missing token becomes an
                        // error carrying the server message.
                        if (result.response?.token.isNullOrBlank()) {
                            callback.onError(Exception(result.response?.message))
                        } else {
                            // Stores the session before onSuccess runs, so code in the callback
                            // already sees the user as logged in.
                            preferences.setAuthToken(result.response!!.token)
                            preferences.setUserId(result.response!!.data?.id ?: "")
                            callback.onSuccess(result.response)
                        }
                    }

                    is Result.Failure -> {
                        callback.onError(result.exception)
                    }

                    null -> {}
                }
            }
        })
    }

    override fun socialLogin(
        request: SocialLoginRequest,
        callback: AuthRepository.Callback<AuthTokenResponse>
    ) {
        authDataSourceRemote.socialLogin(request, object : AuthDataSourceRemote.Callback<Result<AuthTokenResponse>?> {
            override fun onResult(result: Result<AuthTokenResponse>?) {
                when (result) {
                    is Result.Success -> {
                        // Uses the same token rule and session storage as signup and login.
                        if (result.response?.token.isNullOrBlank()) {
                            callback.onError(Exception(result.response?.message))
                        } else {
                            preferences.setAuthToken(result.response!!.token)
                            preferences.setUserId(result.response!!.data?.id ?: "")
                            callback.onSuccess(result.response)
                        }
                    }

                    is Result.Failure -> {
                        callback.onError(result.exception)
                    }

                    null -> {}
                }
            }
        })
    }

    /**
     * This method and the other preference-backed checks below call back synchronously, before
     * returning.
     */
    override fun isLoggedIn(callback: AuthRepository.Callback<Boolean>) {
        callback.onSuccess(preferences.isUserLoggedIn())
    }

    override fun isLoggedInOrAnonymous(callback: AuthRepository.Callback<Boolean>) {
        callback.onSuccess(preferences.isUserLoggedInOrAnonymous())
    }

    override fun shouldShowWelcomeMessage(callback: AuthRepository.Callback<Boolean>) {
        callback.onSuccess(preferences.shouldShowWelcomeMessage)
    }

    /**
     * Callback<Void> callbacks always receive null on success.
     */
    override fun setShouldShowWelcomeMessage(value: Boolean, callback: AuthRepository.Callback<Void>) {
        preferences.shouldShowWelcomeMessage = value
        callback.onSuccess(null)
    }

    override fun recover(
        request: RecoveryRequest,
        callback: AuthRepository.Callback<Void>
    ) {
        authDataSourceRemote.recover(request, object : AuthDataSourceRemote.Callback<Result<RecoveryResponse>?> {
            override fun onResult(result: Result<RecoveryResponse>?) {
                when (result) {
                    is Result.Success -> {
                        // Recovery counts as successful whenever errorMessage is null or blank. A
                        // null response also lands here, because its errorMessage reads as null.
                        if (result.response?.errorMessage.isNullOrBlank()) {
                            callback.onSuccess(null)
                        } else {
                            // An errorType of "BadRequest" maps to an "email required" message.
                            // Any other value, including null, maps to "email not found in our
                            // records". Both texts are shown to users in Spanish.
                            when (result.response?.errorType) {
                                "BadRequest" -> {
                                    callback.onError(Exception("Correo requerido"))
                                }

                                else -> {
                                    callback.onError(Exception("El correo no existe en nuestros registros"))
                                }
                            }
                        }
                    }

                    is Result.Failure -> {
                        callback.onError(result.exception)
                    }

                    null -> {}
                }
            }
        })
    }


    override fun logout(callback: AuthRepository.Callback<Void>) {
        // Clears the stored session first, then drops the cached profile. Without the second step,
        // the next getMyProfile would still deliver the old user's data from the cache.
        preferences.clearSession()
        profile = null
        callback.onSuccess(null)
    }

    override fun setAnonymousLogin(callback: AuthRepository.Callback<Void>) {
        preferences.setAnonymousLogin()
        callback.onSuccess(null)
    }

    /**
     * The callback can fire twice: once right away with the cached profile, then again with the
     * fetched profile or an error.
     */
    override fun getMyProfile(callback: AuthRepository.Callback<Profile>) {
        profile?.let {
            callback.onSuccess(it)
        }

        // A null or empty stored id means there is no session. This error is reported even if a
        // cached profile was already delivered above.
        val userId = preferences.getUserId() ?: ""
        if (userId.isEmpty()) {
            callback.onError(Exception("No está logueado"))
        } else {
            authDataSourceRemote.getProfile(userId, object : AuthDataSourceRemote.Callback<Result<ProfileResponse>?> {
                override fun onResult(result: Result<ProfileResponse>?) {
                    when (result) {
                        is Result.Success -> {
                            // A Success with a null response puts null in the cache and passes
                            // null to onSuccess. A later call then goes straight to the network.
                            profile = result.response?.data
                            callback.onSuccess(profile)
                        }

                        is Result.Failure -> {
                            callback.onError(result.exception)
                        }

                        null -> {}
                    }
                }
            })
        }
    }

    override fun updateMyProfile(
        profile: Profile,
        callback: AuthRepository.Callback<ProfileResponse>
    ) {
        // A successful update does not refresh the cached profile, so getMyProfile keeps
        // delivering the old cache first until its refetch completes.
        authDataSourceRemote.updateMyProfile(profile, object : AuthDataSourceRemote.Callback<Result<ProfileResponse>?> {
            override fun onResult(result: Result<ProfileResponse>?) {
                when (result) {
                    is Result.Success -> {
                        callback.onSuccess(result.response)
                    }

                    is Result.Failure -> {
                        callback.onError(result.exception)
                    }

                    null -> {}
                }
            }
        })
    }

    override fun updatePhotoProfile(
        uri: Uri,
        callback: AuthRepository.Callback<UpdatePhotoProfileResponse>
    ) {
        // Passes the upload response through unchanged. The cached profile is not updated here
        // either.
        authDataSourceRemote.updatePhotoProfile(uri, object : AuthDataSourceRemote.Callback<Result<UpdatePhotoProfileResponse>?> {
            override fun onResult(result: Result<UpdatePhotoProfileResponse>?) {
                when (result) {
                    is Result.Success -> {
                        callback.onSuccess(result.response)
                    }

                    is Result.Failure -> {
                        callback.onError(result.exception)
                    }

                    null -> {}
                }
            }
        })
    }

    override fun getProfile(
        userId: String,
        callback: AuthRepository.Callback<ProfileResponse>
    ) {
        // Looks up any user by id, bypassing the cache and never writing to it.
        authDataSourceRemote.getProfile(userId, object : AuthDataSourceRemote.Callback<Result<ProfileResponse>?> {
            override fun onResult(result: Result<ProfileResponse>?) {
                when (result) {
                    is Result.Success -> {
                        callback.onSuccess(result.response)
                    }

                    is Result.Failure -> {
                        callback.onError(result.exception)
                    }

                    null -> {}
                }
            }
        })
    }

    override fun setFcmToken(userId: String?, token: String, callback: AuthRepository.Callback<Void>) {
        // The token is saved locally even when userId is null. In that case no remote call is made
        // and the callback never fires.
        preferences.setFcmToken(token)
        userId?.let {
            fcmDataSourceRemote.saveToken(
                it,
                token,
                object : ExtraDataSourceRemote.Callback<Result<*>> {
                    override fun onResult(result: Result<*>) {
                        // This Result is non-null, so only the Success and Failure branches apply,
                        // unlike the nullable results above.
                        when (result) {
                            is Result.Success -> {
                                callback.onSuccess(null)
                            }

                            is Result.Failure -> {
                                callback.onError(result.exception)
                            }
                        }
                    }
                })
        }
    }

    override fun getFcmToken(callback: AuthRepository.Callback<String>) {
        // Reports only the locally saved token, without contacting the server.
        callback.onSuccess(preferences.getFcmToken())
    }

    override fun removeFcmToken(
        userId: String?,
        token: String,
        callback: AuthRepository.Callback<Void>
    ) {
        // Unlike setFcmToken, this leaves the local copy of the token in place and only removes
        // the server registration. A null userId means no remote call and no callback.
        userId?.let {
            fcmDataSourceRemote.removeToken(
                it,
                token,
                object : ExtraDataSourceRemote.Callback<Result<*>> {
                    override fun onResult(result: Result<*>) {
                        when (result) {
                            is Result.Success -> {
                                callback.onSuccess(null)
                            }

                            is Result.Failure -> {
                                callback.onError(result.exception)
                            }
                        }
                    }
                }
            )
        }
    }
}
