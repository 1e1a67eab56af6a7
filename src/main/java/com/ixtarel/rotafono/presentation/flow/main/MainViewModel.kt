/*
 * Coordinates the main screen's session: it loads remote config and logs the FCM token at
 * construction, checks login state, and fetches, holds and clears the current profile. Every use
 * case reports back through a UseCase.Callback, and results land in LiveData fields that the view
 * observes; failures go to handleFailureResult from BaseViewModel. Facebook and Google sign-in
 * results are turned into one SocialLoginRequest. If email, first name or last name is blank, that
 * request is sent back through requestMoreInformation; otherwise it goes to the social login use
 * case. The profile held in _profileData ties the token calls together: it is saved against the
 * profile id after a fetch and removed by its profile on logout.
 */
package com.ixtarel.rotafono.presentation.flow.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.firebase.messaging.FirebaseMessaging
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.model.json.SocialLoginRequest
import com.ixtarel.rotafono.domain.usecase.GetConfigUseCase
import com.ixtarel.rotafono.domain.usecase.GetMyProfileUseCase
import com.ixtarel.rotafono.domain.usecase.IsLoggedInUseCase
import com.ixtarel.rotafono.domain.usecase.LogoutUseCase
import com.ixtarel.rotafono.domain.usecase.ShouldShowWelcomeMessageUseCase
import com.ixtarel.rotafono.domain.usecase.SocialLoginUseCase
import com.ixtarel.rotafono.presentation.services.FcmTokenManager
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class MainViewModel(
    private val getMyProfileUseCase: GetMyProfileUseCase,
    private val isLoggedInUseCase: IsLoggedInUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val socialLoginUseCase: SocialLoginUseCase,
    private val getConfigUseCase: GetConfigUseCase,
    private val shouldShowWelcomeMessageUseCase: ShouldShowWelcomeMessageUseCase,
    val fcmTokenManager: FcmTokenManager
) : BaseViewModel() {
    /**
     * Current profile; logout reads it to remove the FCM token and then sets it to null, so
     * observers can receive null.
     */
    private val _profileData = MutableLiveData<Profile>()
    val profileData: LiveData<Profile> get() = _profileData

    private val _logout = SingleLiveEvent<Unit>()
    val logout: LiveData<Unit> get() = _logout

    /**
     * Carries the provider string of the request that succeeded, "facebook" or "google".
     */
    private val _loginIsSuccessful = SingleLiveEvent<String?>()
    val loginIsSuccessful: LiveData<String?> get() = _loginIsSuccessful

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _requestMoreInformation = SingleLiveEvent<SocialLoginRequest>()
    val requestMoreInformation: LiveData<SocialLoginRequest> get() = _requestMoreInformation

    /**
     * Public and mutable; loginWithFacebook and loginWithGoogle only set these to true, and
     * nothing in this class sets them back.
     */
    val onFacebookLoginRequired = MutableLiveData<Boolean>()
    val onGoogleLoginRequired = MutableLiveData<Boolean>()

    private val _config = MutableLiveData<HashMap<String, Any>>()
    val config: LiveData<HashMap<String, Any>> get() = _config

    private val _showWelcomeMessage = SingleLiveEvent<Unit>()
    val showWelcomeMessage: LiveData<Unit> get() = _showWelcomeMessage

    //Listeners
    private val _homeScrollToTop = SingleLiveEvent<Unit>()
    val homeScrollToTop: LiveData<Unit> get() = _homeScrollToTop

    private val _goToMyAccount = SingleLiveEvent<Unit>()
    val goToMyAccount: LiveData<Unit> get() = _goToMyAccount

    /**
     * Both calls run once per instance, before any public method can be called.
     */
    init {
        this.getConfig()
        this.loadFirebaseCloudMessaging()
    }

    /**
     * Only logs the token or the failure; saving a token to a user happens in getMyProfile through
     * fcmTokenManager.
     */
    private fun loadFirebaseCloudMessaging() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(
                    "FirebaseCloudMessaging",
                    "Fetching FCM registration token failed",
                    task.exception
                )
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            Log.i("token", token)
        }
    }

    fun setProfile(profile: Profile) {
        _profileData.value = profile
    }

    fun logout() {
        // Token removal must use the profile before onSuccess nulls it; with no profile loaded,
        // this step is skipped.
        _profileData.value?.let {
            fcmTokenManager.removeToken(it)
        }
        logoutUseCase.execute(null, object : UseCase.Callback<Void> {
            override fun onSuccess(response: Void?) {
                _profileData.value = null
                _logout.call()
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }
        })
    }

    fun verifyIsLoggedIn() {
        // Only a true response starts the welcome check and profile fetch; false, null and errors
        // all leave state unchanged.
        isLoggedInUseCase.execute(null, object : UseCase.Callback<Boolean> {
            override fun onSuccess(response: Boolean?) {
                if (response == true) {
                    shouldShowWelcomeMessage()
                    getMyProfile()
                }
            }

            override fun onError(exception: Exception) {
            }
        })
    }

    private fun shouldShowWelcomeMessage() {
        shouldShowWelcomeMessageUseCase.execute(null, object : UseCase.Callback<Boolean> {
            override fun onSuccess(response: Boolean?) {
                if (response == true) {
                    _showWelcomeMessage.call()
                }
            }

            override fun onError(exception: Exception) {
            }
        })
    }

    private fun getConfig() {
        getConfigUseCase.execute(null, object : UseCase.Callback<HashMap<String, Any>> {
            override fun onSuccess(response: HashMap<String, Any>?) {
                // A null response keeps whatever config was already posted.
                response?.let {
                    _config.value = it
                }
            }

            override fun onError(exception: Exception) {
            }
        })
    }

    fun getMyProfile() {
        getMyProfileUseCase.execute(null, object : UseCase.Callback<Profile> {
            override fun onSuccess(response: Profile?) {
                // The profile is published first, then the token is fetched and saved under this
                // profile's id; a null response does neither.
                response?.let {
                    _profileData.value = it
                    fcmTokenManager.getToken { token ->
                        fcmTokenManager.saveTokenToUser(it.id, token)
                    }
                }
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }
        })
    }

    fun processFacebookLoginResult(loginResult: LoginResult) {
        val accessToken = loginResult.accessToken

        // Reads fields from response?.jsonObject and ignores the jsonObject argument; a null
        // response gives empty strings. org.json getString throws when a key is absent, so a
        // missing email lands in the catch block instead of in requestMoreInformation.
        val request = GraphRequest.newMeRequest(accessToken) { jsonObject, response ->
            _isLoading.value = false
            try {
                val id = response?.jsonObject?.getString("id") ?: ""
                val email = response?.jsonObject?.getString("email") ?: ""
                val firstName = response?.jsonObject?.getString("first_name") ?: ""
                val lastName = response?.jsonObject?.getString("last_name") ?: ""
                // Built from the id even when it is empty.
                val photoUrl = "https://graph.facebook.com/$id/picture?width=500&height=500"

                val socialLoginRequest = SocialLoginRequest(
                    firstname = firstName,
                    lastname = lastName,
                    email = email,
                    provider = "facebook",
                    providerId = id,
                    photoUrl = photoUrl
                )

                // `or` evaluates all three checks; for example, email "" with names "Ana" and
                // "Ruiz" sends the request back for more information instead of logging in.
                if (email.isBlank() or firstName.isBlank() or lastName.isBlank()) {
                    _requestMoreInformation.value = socialLoginRequest
                } else {
                    signUpOrLoginWithIdp(socialLoginRequest)
                }
            } catch (e: Exception) {
                handleFailureResult(Result.Failure(e))
            }
        }
        // Asks the Graph API for exactly the fields read above.
        val parameters = Bundle()
        parameters.putString("fields", "id,email,first_name,last_name,picture")
        request.parameters = parameters
        request.executeAsync()

        // Set after the request is queued; the callback sets it back to false before it parses
        // anything.
        _isLoading.value = true
    }

    fun processGoogleLoginResult(data: Intent?) {
        // getResult throws ApiException for failed sign-ins, and that is the only exception type
        // caught here.
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            val account = task.getResult(ApiException::class.java)

            // account.id can be null, and it is passed on as providerId unchanged.
            val id = account.id
            val email = account.email ?: ""
            val firstName = account.givenName ?: ""
            val lastName = account.familyName ?: ""
            // Stays null when the account has no photo, unlike the Facebook flow, which always
            // builds a URL.
            val photoUrl = account.photoUrl?.toString()

            val socialLoginRequest = SocialLoginRequest(
                firstname = firstName,
                lastname = lastName,
                email = email,
                provider = "google",
                providerId = id,
                photoUrl = photoUrl
            )

            if (email.isBlank() or firstName.isBlank() or lastName.isBlank()) {
                _requestMoreInformation.value = socialLoginRequest
            } else {
                signUpOrLoginWithIdp(socialLoginRequest)
            }
        } catch (e: ApiException) {
            when (e.statusCode) {
                // These status codes share one fixed message asking the user to check the
                // connection and try again.
                7, 15, 17, 21, 22 -> {
                    handleFailureResult(Result.Failure(Exception("Por favor verifique su conexión a internet e inténtelo nuevamente.")))
                }
                // A user cancel is not shown as an error.
                GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                    // NOOP
                }
                else -> {
                    // Any other code reports an Exception with no message.
                    handleFailureResult(Result.Failure(Exception()))
                }
            }
        }
    }

    /**
     * Both callbacks clear the loading flag, so the spinner set here never stays on after the use
     * case answers.
     */
    private fun signUpOrLoginWithIdp(socialLoginRequest: SocialLoginRequest) {
        _isLoading.value = true
        socialLoginUseCase.execute(socialLoginRequest, object : UseCase.Callback<Void> {
            override fun onSuccess(response: Void?) {
                _isLoading.value = false
                // Emitted only on success; the provider string lets observers tell which sign-in
                // finished.
                _loginIsSuccessful.value = socialLoginRequest.provider
            }

            override fun onError(exception: Exception) {
                _isLoading.value = false
                handleFailureResult(exception)
            }

        })
    }

    fun loginWithFacebook() {
        onFacebookLoginRequired.value = true
    }

    fun loginWithGoogle() {
        onGoogleLoginRequired.value = true
    }

    /**
     * Relays a UI request through the view model so other observers can react via homeScrollToTop.
     */
    fun homeScrollToTop() {
        _homeScrollToTop.call()
    }

    /**
     * Fires the goToMyAccount event with no payload; it carries no state.
     */
    fun goToMyAccount() {
        _goToMyAccount.call()
    }
}
