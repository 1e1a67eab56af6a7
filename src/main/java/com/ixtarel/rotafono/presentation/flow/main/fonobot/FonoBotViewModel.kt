/*
 * Runs a login check once, when the view model is created, and loads the user's profile only if
 * the answer is true. Results go out through two LiveData fields: loggedIn is null until the check
 * answers, then true or false, and profileData is null until a profile arrives. A failed profile
 * load sets loggedIn back to false only if no profile was loaded before, and passes the error to
 * handleFailureResult.
 */
package com.ixtarel.rotafono.presentation.flow.main.fonobot

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.usecase.GetMyProfileUseCase
import com.ixtarel.rotafono.domain.usecase.IsLoggedInUseCase
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class FonoBotViewModel(
    private val isLoggedInUseCase: IsLoggedInUseCase,
    private val getMyProfileUseCase: GetMyProfileUseCase
) : BaseViewModel() {

    private val _profileData = MutableLiveData<Profile?>()
    val profileData: LiveData<Profile?> get() = _profileData

    /**
     * There are three states: null while the check is pending or after it failed, then true or
     * false.
     */
    private val _loggedIn = MutableLiveData<Boolean?>()
    val loggedIn: LiveData<Boolean?> get() = _loggedIn

    /**
     * The check starts on construction, so the screen does not have to call anything to begin it.
     */
    init {
        isLoggedIn()
    }

    private fun isLoggedIn() {
        val callback = object : UseCase.Callback<Boolean> {
            override fun onSuccess(response: Boolean?) {
                // Comparing with true treats a null answer as logged out.
                if(response == true){
                    _loggedIn.value = true
                    // The profile request runs only after loggedIn is set to true, so observers
                    // see the logged-in state before any profile arrives.
                    getMyProfile()
                }else{
                    _loggedIn.value = false
                }
            }

            // A failed login check posts nothing, so loggedIn keeps its null value.
            override fun onError(exception: Exception) {
            }
        }
        isLoggedInUseCase.execute(null, callback)
    }

    private fun getMyProfile() {
        Log.i("TAG", "getMyProfile: ")
        val callback = object : UseCase.Callback<Profile> {
            override fun onSuccess(response: Profile?) {
                // A null profile is ignored and leaves profileData unchanged.
                response?.let {
                    _profileData.value = response
                }
            }

            // Without any profile the bot greets as it greets a guest, and the error is shown.
            override fun onError(exception: Exception) {
                if (_profileData.value == null) _loggedIn.value = false
                handleFailureResult(exception)
            }
        }
        getMyProfileUseCase.execute(null, callback)
    }
}
