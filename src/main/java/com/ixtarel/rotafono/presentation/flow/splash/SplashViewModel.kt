/*
 * Holds the splash screen's state and runs its use cases, and posts each result to a LiveData that
 * SplashFragment observes. The config starts loading when the ViewModel is created, while the
 * login check and the profile fetch run only when the fragment calls them. Config and login errors
 * go to handleFailureResult, but a profile error is posted as null so that the chain still ends in
 * a redirect.
 */
package com.ixtarel.rotafono.presentation.flow.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.usecase.GetConfigUseCase
import com.ixtarel.rotafono.domain.usecase.GetMyProfileUseCase
import com.ixtarel.rotafono.domain.usecase.IsLoggedInOrAnonymousUseCase
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class SplashViewModel(
    private val isLoggedInOrAnonymousUseCase: IsLoggedInOrAnonymousUseCase,
    private val getConfigUseCase: GetConfigUseCase,
    private val getMyProfileUseCase: GetMyProfileUseCase
) : BaseViewModel() {

    /**
     * Only the fragment sets this, and keeping it here lets it outlive view recreation.
     */
    var redirected = false

    /**
     * This is a map keyed by name, and the fragment reads "rotafono_android_version" from it.
     */
    private val _config = MutableLiveData<HashMap<String, Any>>()
    val config: LiveData<HashMap<String, Any>> get() = _config

    private val _isLoggedInOrAnonymous = MutableLiveData<Boolean>()
    val isLoggedInOrAnonymous: LiveData<Boolean> get() = _isLoggedInOrAnonymous

    private val _profile = MutableLiveData<Profile?>()
    val profile: LiveData<Profile?> get() = _profile

    init {

        // Loading starts at construction, so the fragment needs no call to begin the chain.
        loadConfig()
    }

    private fun loadConfig() {
        getConfigUseCase.execute(null, object : UseCase.Callback<HashMap<String, Any>> {
            override fun onSuccess(response: HashMap<String, Any>?) {
                // A null response posts nothing, so the fragment waits and shows no error.
                if (response != null)
                    // setValue must run on the main thread, so the use case has to deliver
                    // onSuccess there.
                    _config.value = response
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }

        })
    }

    fun verifyIsLoggedInOrAnonymous() {
        isLoggedInOrAnonymousUseCase.execute(null, object : UseCase.Callback<Boolean> {
            override fun onSuccess(isLoggedInOrAnonymous: Boolean?) {
                // A null result posts nothing, so neither auth nor the profile fetch follows.
                if (isLoggedInOrAnonymous != null)
                    _isLoggedInOrAnonymous.value = isLoggedInOrAnonymous
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }

        })
    }

    fun getMyProfile() {
        getMyProfileUseCase.execute(null, object : UseCase.Callback<Profile?> {
            override fun onSuccess(profile: Profile?) {
                // A null success, like an error, posts null, which still causes the redirect.
                _profile.value = profile

            }

            // Profile failures never reach handleFailureResult, so the user sees no message.
            override fun onError(exception: Exception) {
                _profile.value = null
            }

        })
    }
}
