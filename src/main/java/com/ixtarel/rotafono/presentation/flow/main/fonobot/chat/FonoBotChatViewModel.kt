/*
 * Answers four chatbot menu requests (exchange rate, weather, news and emergency numbers), and all
 * four follow the same sequence. Each one first posts an intro line on newMessage and then runs
 * its use case. A non-null success publishes the result on that request's own field, then posts a
 * closing line and sets showBackMainMenu to true. A failure goes to handleFailureResult, so no
 * closing line or back-to-menu signal is posted; a null success posts nothing at all. The view
 * observes these fields to add chat rows.
 */
package com.ixtarel.rotafono.presentation.flow.main.fonobot.chat

import androidx.lifecycle.LiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.EmergencyNumber
import com.ixtarel.rotafono.domain.model.ExchangeRateContent
import com.ixtarel.rotafono.domain.model.json.WeatherResponse
import com.ixtarel.rotafono.domain.model.rss.RssItem
import com.ixtarel.rotafono.domain.usecase.GetEmergencyNumbersUseCase
import com.ixtarel.rotafono.domain.usecase.GetExchangeRateUseCase
import com.ixtarel.rotafono.domain.usecase.GetRssFeedUseCase
import com.ixtarel.rotafono.domain.usecase.GetWeatherUseCase
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class FonoBotChatViewModel(
    private val getExchangeRateUseCase: GetExchangeRateUseCase,
    private val getEmergencyNumbersUseCase: GetEmergencyNumbersUseCase,
    private val getWeatherUseCase: GetWeatherUseCase,
    private val getRssFeedUseCase: GetRssFeedUseCase
) : BaseViewModel() {

    /**
     * newMessage is set twice for each successful request: the intro before the call and the
     * closing line after the result.
     */
    private val _newMessage = SingleLiveEvent<String>()
    val newMessage: LiveData<String> get() = _newMessage

    /**
     * This flag is only ever set to true, and only after a successful non-null result.
     */
    private val _showBackMainMenu = SingleLiveEvent<Boolean>()
    val showBackMainMenu: LiveData<Boolean> get() = _showBackMainMenu

    private val _exchangeRate = SingleLiveEvent<ExchangeRateContent>()
    val exchangeRate: LiveData<ExchangeRateContent> get() = _exchangeRate

    private val _weather = SingleLiveEvent<WeatherResponse>()
    val weather: LiveData<WeatherResponse> get() = _weather

    private val _lastNews = SingleLiveEvent<List<RssItem>>()
    val lastNews: LiveData<List<RssItem>> get() = _lastNews

    private val _emergencyNumbers = SingleLiveEvent<List<EmergencyNumber>>()
    val emergencyNumbers: LiveData<List<EmergencyNumber>> get() = _emergencyNumbers

    fun getExchangeRate() {
        // The intro is posted before the request runs, so it appears even if the request later
        // fails.
        _newMessage.value = "Acá te brindo el precio del dólar, hoy:"
        val callback = object : UseCase.Callback<ExchangeRateContent> {
            override fun onSuccess(response: ExchangeRateContent?) {
                // The result is set before the closing message and the back-to-menu flag, so
                // observers receive the data first.
                response?.let {
                    _exchangeRate.value = response
                    _newMessage.value = "Seguiré aquí cuando me necesites."
                    _showBackMainMenu.value = true
                }
            }

            // On failure the chat gets the intro line and the error, with no closing line or
            // back-to-menu signal.
            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }

        }
        getExchangeRateUseCase.execute(null, callback)
    }

    /**
     * lat and lon go into GetWeatherUseCase.Params as strings, with no parsing or range check
     * here.
     */
    fun getWeather(lat: String, lon: String) {
        _newMessage.value = "Acá te brindo el clima de ahora:"
        // Weather is the only request that needs parameters; the other three pass null to execute.
        val params = GetWeatherUseCase.Params(lat, lon)
        val callback = object : UseCase.Callback<WeatherResponse> {
            override fun onSuccess(response: WeatherResponse?) {
                response?.let {
                    _weather.value = response
                    _newMessage.value = "Seguiré aquí cuando me necesites."
                    _showBackMainMenu.value = true
                }
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }

        }
        getWeatherUseCase.execute(params, callback)
    }

    fun getLastNews() {
        _newMessage.value = "Acá te brindo lo más actual de RPP:"
        val callback = object : UseCase.Callback<List<RssItem>> {
            override fun onSuccess(response: List<RssItem>?) {
                // An empty news list is still non-null, so it is published and is followed by the
                // closing line.
                response?.let {
                    _lastNews.value = response
                    _newMessage.value = "Seguiré aquí cuando me necesites."
                    _showBackMainMenu.value = true
                }
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }

        }
        getRssFeedUseCase.execute(null, callback)
    }

    fun getEmergencyNumbers() {
        _newMessage.value = "Esta es nuestra lista de teléfonos de emergencia:"
        val callback = object : UseCase.Callback<List<EmergencyNumber>> {
            override fun onSuccess(response: List<EmergencyNumber>?) {
                // A null list posts nothing, and the chat is left with only the intro line.
                response?.let {
                    _emergencyNumbers.value = response
                    _newMessage.value = "Seguiré aquí cuando me necesites."
                    _showBackMainMenu.value = true
                }
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }

        }
        getEmergencyNumbersUseCase.execute(null, callback)
    }
}
