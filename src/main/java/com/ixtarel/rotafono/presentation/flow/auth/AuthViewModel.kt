/*
 * Turns Facebook and Google sign-in results into a SocialLoginRequest, then either hands it back
 * to the view to collect missing profile fields or sends it to the social-login use case. The view
 * calls loginWithFacebook or loginWithGoogle, which only set flags it observes to launch the
 * provider's own sign-in UI. The view then passes the provider result to the matching process
 * method. Progress is reported through one shared loading flag, and the outcomes through one-shot
 * events.
 */
package com.ixtarel.rotafono.presentation.flow.auth

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.SocialLoginRequest
import com.ixtarel.rotafono.domain.usecase.SocialLoginUseCase
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class AuthViewModel(
    private val socialLoginUseCase: SocialLoginUseCase
) : BaseViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * One-shot event with the partly filled request when the provider gave no email, first name or
     * last name, so the view can ask for the rest.
     */
    private val _requestMoreInformation = SingleLiveEvent<SocialLoginRequest>()
    val requestMoreInformation: LiveData<SocialLoginRequest> get() = _requestMoreInformation

    /**
     * One-shot event that carries the provider name ("facebook" or "google") once the use case
     * reports success.
     */
    private val _loginIsSuccessful = SingleLiveEvent<String>()
    val loginIsSuccessful: LiveData<String> get() = _loginIsSuccessful

    /**
     * The view observes these flags to start the provider login. Because they are plain
     * MutableLiveData, the last value is replayed to new observers.
     */
    val onFacebookLoginRequired = MutableLiveData<Boolean>()
    val onGoogleLoginRequired = MutableLiveData<Boolean>()

    fun processFacebookLoginResult(loginResult: LoginResult) {
        // The lambda runs when the Graph response arrives and first clears the loading flag that
        // is set at the end of this method.
        val fbLoginRequest = GraphRequest.newMeRequest(
            loginResult.accessToken
        ) { _, response ->
            _isLoading.value = false
            try {
                // getString throws when "id" is missing, which lands in the catch below. A null
                // response or JSON object falls back to empty strings.
                val idp_identifier = response?.jsonObject?.getString("id") ?: ""
                val email = response?.jsonObject?.optString("email") ?: ""
                val firstName = response?.jsonObject?.optString("first_name") ?: ""
                val lastName = response?.jsonObject?.optString("last_name") ?: ""
                val pictureUrl = "https://graph.facebook.com/$idp_identifier/picture?width=500&height=500"

                val request = SocialLoginRequest(
                    firstname = firstName,
                    lastname = lastName,
                    email = email,
                    provider = "facebook",
                    providerId = idp_identifier,
                    photoUrl = pictureUrl
                )

                // `or` does not short-circuit, but any blank field is enough: an empty email with
                // both names present still goes to requestMoreInformation, not to the backend.
                if (email.isBlank() or firstName.isBlank() or lastName.isBlank()) {
                    _requestMoreInformation.value = request
                } else {
                    signUpOrLoginWithIdp(request)
                }
            } catch (ex: Exception) {
                handleFailureResult(Result.Failure(ex))
            }
        }

        val parameters = Bundle()
        // Limits the Graph response to the fields read in the callback.
        parameters.putString("fields", "id,email,first_name,last_name,picture")
        fbLoginRequest.parameters = parameters
        fbLoginRequest.executeAsync()

        _isLoading.value = true
    }

    fun processGoogleLoginResult(data: Intent?) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // getResult throws ApiException when sign-in failed, and the catch block below handles
            // it.
            val account = task.getResult(ApiException::class.java)
            val idp_identifier = account.id
            val email = account.email ?: ""
            val firstName = account.givenName ?: ""
            val lastName = account.familyName ?: ""
            // Stays null when the account has no photo, unlike the Facebook path, which always
            // builds a URL from the id.
            val pictureUrl = account.photoUrl?.toString()

            val request = SocialLoginRequest(
                provider = "google",
                providerId = idp_identifier,
                firstname = firstName,
                lastname = lastName,
                email = email,
                photoUrl = pictureUrl
            )

            if (email.isBlank() or firstName.isBlank() or lastName.isBlank()) {
                _requestMoreInformation.value = request
            } else {
                signUpOrLoginWithIdp(request)
            }
        } catch (e: ApiException) {
            // A cancelled sign-in returns silently, without reporting a failure.
            if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                // The user canceled the sign-in
                return
            }

            when (e.statusCode) {
                // Connection-related status codes
                7, 15, 17, 21, 22 -> handleFailureResult(Result.Failure(
                    Exception(
                        "Por favor verifique su conexión a internet e inténtelo nuevamente."
                    )
                ))
                else -> if (e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    // Any other status reports a failure whose exception carries no message.
                    handleFailureResult(Result.Failure(Exception()))
                }
            }
        }
    }

    /**
     * Both callbacks clear the loading flag. On success the provider name is taken from the
     * request itself, and errors go to the base class's handleFailureResult.
     */
    private fun signUpOrLoginWithIdp(socialLoginRequest: SocialLoginRequest) {
        _isLoading.value = true
        socialLoginUseCase.execute(socialLoginRequest, object : UseCase.Callback<Void> {
            override fun onSuccess(response: Void?) {
                _isLoading.value = false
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

}
