/*
 * Holds the current user's profile for observers. On creation it asks GetMyProfileUseCase for the
 * profile and publishes a non-null result to profileData; errors go to the base class's failure
 * handling. setProfile replaces the published profile directly.
 */
package com.ixtarel.rotafono.presentation.flow.main.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.usecase.GetMyProfileUseCase
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class ProfileViewModel(
    private val getMyProfileUseCase: GetMyProfileUseCase
): BaseViewModel() {

    private val _profileData = MutableLiveData<Profile>()
    val profileData:LiveData<Profile> get() = _profileData

    init {
        getMyProfile()
    }

    /**
     * Can be called again to refresh. A null success response leaves the previous value in place.
     */
    fun getMyProfile(){
        getMyProfileUseCase.execute(null,
            object :UseCase.Callback<Profile>{
                override fun onSuccess(response: Profile?) {
                    response?.let {
                        _profileData.value = it
                    }
                }
                override fun onError(exception: Exception) {
                    handleFailureResult(exception)
                }
            }
        )
    }

    /**
     * Publishes the given profile without making a request, so observers receive it at once.
     */
    fun setProfile(profile:Profile){
        _profileData.value = profile
    }

}
