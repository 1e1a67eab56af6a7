/*
 * Loads one case by caseId and exposes it together with a loading flag. Setting a new caseId
 * fetches the case, removes its widget items and publishes it. It then fetches the author's
 * profile and republishes the same case object with that profile attached. Errors from either
 * request go to handleFailureResult.
 */
package com.ixtarel.rotafono.presentation.flow.main.casedetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.usecase.GetCaseDetailUseCase
import com.ixtarel.rotafono.domain.usecase.GetProfileUseCase
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class CaseDetailViewModel(
    private val getCaseDetailUseCase: GetCaseDetailUseCase,
    private val getProfileUseCase: GetProfileUseCase
): BaseViewModel() {

    var caseId: String? = null
        set(value) {
            // The same id does not reload, and a new id starts a fresh request whose result
            // replaces the case.
            if (field != value) {
                field = value
                loadCase()
            }
        }
    var playingAudioInd: Int? = null
    private val _case = MutableLiveData<CuredCase>()
    val case: LiveData<CuredCase> get() = _case

    private val _isLoadingItems = MutableLiveData(false)
    val isLoadingItems: LiveData<Boolean> get() = _isLoadingItems

    init {
        // caseId is still null here, so this call only sets the loading flag to true, and the flag
        // stays true until a case request answers.
        loadCase()
    }

    private fun loadCase() {
        _isLoadingItems.value = true

        caseId?.let {
            getCaseDetailUseCase.execute(it, object : UseCase.Callback<CuredCase> {
                override fun onSuccess(response: CuredCase?) {
                    response?.let { case ->
                        case.content = case.content.filter { it.type != "widget" }
                        _case.value = case

                        case.user?.id?.let { userId ->
                            getProfile(userId)
                        }
                    }

                    // This also runs for a null response, so loading ends whenever the request
                    // succeeds.
                    _isLoadingItems.value = false
                }

                override fun onError(exception: Exception) {
                    _isLoadingItems.value = false

                    handleFailureResult(exception)
                }

            })
        }
    }

    private fun getProfile(userId: String) {
        getProfileUseCase.execute(userId, object : UseCase.Callback<Profile> {
            override fun onSuccess(response: Profile?) {
                response?.let {
                    // Publishes the case again with the profile, so the screen shows the author.
                    _case.value = _case.value?.apply { user = it }
                }
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }


        })
    }

}
