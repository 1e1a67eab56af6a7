/*
 * Loads a user's chat cases through GetMyCasesUseCase and exposes them to the screen as LiveData.
 * Assigning a new userId starts a load, and reloadMyCases clears the list and loads again for the
 * current id. Each successful response is appended to items and also pushed on its own through
 * addMoreItems. isLoadingItems keeps loads from overlapping, and isEmpty reports whether the list
 * is empty after a success.
 */
package com.ixtarel.rotafono.presentation.flow.main.cases.mycases

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.ChatCase
import com.ixtarel.rotafono.domain.usecase.GetMyCasesUseCase
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class MyCasesViewModel(
    private val getMyCasesUseCase: GetMyCasesUseCase
) : BaseViewModel() {
    /**
     * Changing the id starts a load for the new value, while assigning the same value again does
     * nothing.
     */
    var userId: String? = null
        set(value) {
            if (field != value) {
                field = value
                loadMyCases(value!!)
            }
        }

    private val _addMoreItems = SingleLiveEvent<List<ChatCase>?>()
    val addMoreItems: LiveData<List<ChatCase>?>
        get() = _addMoreItems
    var items: MutableList<ChatCase> = ArrayList()
    private val _isLoadingItems = MutableLiveData(false)
    val isLoadingItems: LiveData<Boolean>
        get() = _isLoadingItems
    private val _isEmpty = MutableLiveData(false)
    val isEmpty: LiveData<Boolean>
        get() = _isEmpty

    fun reloadMyCases() {
        items?.clear()
        userId?.let {
            loadMyCases(it)
        }
    }

    private fun loadMyCases(userId: String) {
        // Only one request runs at a time, so a call made while a load is in flight returns
        // without fetching.
        if (_isLoadingItems.value == true) {
            return
        }
        _isLoadingItems.value = true
        getMyCasesUseCase.build(userId, object : UseCase.Callback<List<ChatCase>?> {
            override fun onSuccess(response: List<ChatCase>?) {
                if (response != null) {
                    items?.addAll(response)
                    // Observers get only this response, while items holds every case loaded since
                    // the last reload.
                    _addMoreItems.value = response
                }
                _isLoadingItems.value = false
                // This is based on the whole list, not the response, so a null response after
                // three loaded cases still reports false.
                _isEmpty.value = items.size == 0
            }

            override fun onError(exception: Exception) {
                // On error isEmpty keeps its previous value, and the failure goes to the
                // BaseViewModel handler.
                _isLoadingItems.value = false
                handleFailureResult(exception)
            }
        })
    }

    fun closeConnection() {
        getMyCasesUseCase.closeConnection()
    }
}
