/*
 * Fetches sponsor data for a category and page window through the use case and exposes the outcome
 * to the UI as observable state. A call to loadSponsors raises the loading flag, and the use
 * case's callback lowers it again on both outcomes, then publishes either the response or a
 * message string on the error stream.
 */
package com.ixtarel.rotafono.presentation.flow.main.sponsor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixtarel.rotafono.domain.model.json.SponsorsResponse
import com.ixtarel.rotafono.domain.repository.SponsorRepository
import com.ixtarel.rotafono.domain.usecase.GetSponsorsUseCase
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent

import kotlinx.coroutines.launch

class SponsorViewModel(
    private val getSponsorsUseCase: GetSponsorsUseCase
) : ViewModel() {


    private val _sponsors = MutableLiveData<SponsorsResponse?>()
    val sponsors: LiveData<SponsorsResponse?> = _sponsors

    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = SingleLiveEvent<String>()
    val error: LiveData<String> = _error

    fun loadSponsors(category: String, start: Int, limit: Int) {
        _isLoading.value = true
        getSponsorsUseCase(category, start, limit, object : SponsorRepository.Callback<SponsorsResponse?> {
            override fun onSuccess(response: SponsorsResponse?) {
                // Launching on viewModelScope runs these LiveData writes on the main dispatcher,
                // because setting value directly requires the main thread.
                viewModelScope.launch {
                    _isLoading.value = false
                    // A null response and one with an empty data list are treated alike: sponsors
                    // keeps its previous value and only the error message is emitted.
                    if (response != null && response.data.isNotEmpty()) {
                        _sponsors.value = response
                    } else {
                        _error.value = "No se encontraron patrocinadores."
                    }
                }
            }

            override fun onError(exception: Exception) {
                viewModelScope.launch {
                    _isLoading.value = false
                    _error.value = exception.localizedMessage ?: "Error desconocido al cargar patrocinadores."
                }
            }
        })
    }
}
