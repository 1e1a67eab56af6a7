/*
 * Loads the remote config once, when the view model is built, and publishes it as a read-only
 * LiveData map. It also holds the list of trimmed video paths that callers set. Both values come
 * from mutable private backing fields, so only this class can write them.
 */
package com.ixtarel.rotafono.presentation.flow.publish

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.usecase.GetConfigUseCase
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class PublishViewModel(private val getConfigUseCase: GetConfigUseCase) : BaseViewModel() {

    private val _config = MutableLiveData<HashMap<String, Any>>()
    val config: LiveData<HashMap<String, Any>>
        get() = _config

    private val _trimmedVideos = MutableLiveData<List<String>>()
    val trimmedVideos: LiveData<List<String>>
        get() = _trimmedVideos

    init {
        loadConfig()
    }

    private fun loadConfig() {
        // The use case gets null parameters. The callback writes with setValue, which LiveData
        // allows only on the main thread.
        getConfigUseCase
            .execute(
                null,
                object : UseCase.Callback<HashMap<String, Any>> {
                    // A null response or an error leaves config unset, so observers receive
                    // nothing; an error goes to the base handler.
                    override fun onSuccess(response: HashMap<String, Any>?) {
                        response?.let {
                            _config.value = it
                        }
                    }

                    override fun onError(exception: Exception) {
                        handleFailureResult(exception)
                    }
                }
            )
    }

    /**
     * Replaces the whole list rather than merging, and observers receive the new list. This must
     * be called on the main thread.
     */
    fun setTrimmedVideos(items: List<String>) {
        _trimmedVideos.value = items
    }
}
