/*
 * Holds the remote config map and the list of video paths waiting to be trimmed, which an
 * activity-scoped fragment shares through LiveData. Config is fetched once, at construction. The
 * fragment reads the pending list only when config emits, so paths set after that are picked up on
 * the next config emission.
 */
package com.ixtarel.rotafono.presentation.flow.publish.trimmer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.usecase.GetConfigUseCase
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class VideoTrimmerViewModel(
    private val getConfigUseCase: GetConfigUseCase
) : BaseViewModel() {

    private val _config = MutableLiveData<HashMap<String, Any>>()
    private val _videosToTrim = MutableLiveData<List<String>>()

    val config: LiveData<HashMap<String, Any>>
        get() = _config

    val videosToTrim: LiveData<List<String>>
        get() = _videosToTrim


    init {
        fetchConfig()
    }

    private fun fetchConfig() {
        getConfigUseCase.execute(null, object : UseCase.Callback<HashMap<String,Any>> {

            // A null response or an error leaves config unset, and the fragment then never sets up
            // a video.
            override fun onSuccess(response: HashMap<String,Any>?) {
                response?.let {
                    _config.value = it
                }
            }

            override fun onError(exception: Exception) {
            }
        })
    }

    fun setVideosToTrim(items: List<String>) {
        // Uses setValue, so this must be called on the main thread.
        _videosToTrim.value = items
    }
}
