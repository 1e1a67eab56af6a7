/*
 * Supplies the chat screen with a profile from GetMyProfileUseCase and a configuration map from
 * GetConfigUseCase. Both requests start in init, so they run once per view model instance without
 * any call from the activity. Results arrive through use case callbacks and are published as
 * LiveData. Profile errors go to the BaseViewModel failure handler, while config errors are
 * dropped.
 */
package com.ixtarel.rotafono.presentation.flow.main.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.usecase.GetConfigUseCase
import com.ixtarel.rotafono.domain.usecase.GetMyProfileUseCase
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class ChatViewModel(
    private val getMyProfileUseCase: GetMyProfileUseCase,
    private val getConfigUseCase: GetConfigUseCase
) : BaseViewModel() {

    private val _profileData = MutableLiveData<Profile>()
    val profileData: LiveData<Profile>
        get() = _profileData

    private val _config = MutableLiveData<HashMap<String, Any>>()
    val config: LiveData<HashMap<String, Any>>
        get() = _config

    init {
        getMyProfile()
        loadConfig()
    }

    /**
     * This is public, so it can be called again to refresh profileData after the first load in
     * init.
     */
    fun getMyProfile() {
        getMyProfileUseCase.execute(null, object : UseCase.Callback<Profile?> {
            override fun onSuccess(response: Profile?) {
                _profileData.value = response!!
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }
        })
    }

    private fun loadConfig() {
        getConfigUseCase.execute(null, object : UseCase.Callback<HashMap<String, Any>?> {
            override fun onSuccess(response: HashMap<String, Any>?) {
                // A null response leaves config at its previous value, or unset, so observers see
                // no update.
                if (response != null) {
                    _config.value = response
                }
            }

            // No error message is shown, and config keeps whatever value it already had.
            override fun onError(exception: Exception) {
                // Config load failures are ignored
            }
        })
    }

}
