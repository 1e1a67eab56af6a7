/*
 * Fetches the user's profile as soon as the view model is built and publishes it through read-only
 * LiveData. Failures are passed to BaseViewModel's handleFailureResult.
 */
package com.ixtarel.rotafono.presentation.flow.main.cases

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.usecase.GetMyProfileUseCase
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class CasesViewModel(private val getMyProfileUseCase: GetMyProfileUseCase): BaseViewModel()
{
    /**
     * Only this class writes the value; observers see the read-only profileData.
     */
    private val _profileData = MutableLiveData<Profile>()

    val profileData: LiveData<Profile>
        get() = _profileData

    init {
        getMyProfile()
    }

    /**
     * Public, so it can be called again to refresh. Each call starts a new request.
     */
    fun getMyProfile() {
        getMyProfileUseCase.execute(null, object : UseCase.Callback<Profile> {
            override fun onSuccess(response: Profile?) {
                // A null response is stored as is, so observers must handle a null profile.
                _profileData.value = response
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }
        })
    }
}
