package com.ixtarel.rotafono.presentation.utils.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixtarel.rotafono.domain.extra.FailureUnauthorized
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent

/**
 * Used when a failure carries a null or blank message.
 */
const val DEFAULT_ERROR_MESSAGE = "¡Ha ocurrido un error!"

/**
 * Screens observe showErrorMessage and unauthorizedException. The handlers below turn failures
 * into values on one of those two.
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * instance of a loader that commands the show or not a loading
     */
    @Deprecated("not use anymore")
    private val _isBaseLoading = SingleLiveEvent<Boolean>().apply { value = false }

    @Deprecated("not use anymore")
    val isBaseLoading: LiveData<Boolean> = _isBaseLoading

    private val _seeButtonNavigator = MutableLiveData(true)
    val seeButtonNavigator: LiveData<Boolean> = _seeButtonNavigator

    /**
     * instance of message for inform the user in transactions success cases
     */
    @Deprecated("not use anymore")
    private val _onSuccessMessage = SingleLiveEvent<String>()

    @Deprecated("not use anymore")
    val onSuccessMessage: LiveData<String> = _onSuccessMessage

    /**
     * instance of message for inform the user in error of transactions cases
     */
    @Deprecated("not use anymore")
    private val _onErrorMessage = SingleLiveEvent<String>()

    @Deprecated("not use anymore")
    val onErrorMessage: LiveData<String> = _onErrorMessage

    /**
     * instance of message for inform the user in error of transactions cases
     */
    @Deprecated("not use anymore")
    private val _onErrorMessageScreen = SingleLiveEvent<String>()

    @Deprecated("not use anymore")
    val onErrorMessageScreen: LiveData<String> = _onErrorMessageScreen

    val _showErrorMessage = SingleLiveEvent<String>()
    val showErrorMessage: LiveData<String> = _showErrorMessage

    /**
     * instance of error when the user needs to relog the app
     */
    protected val _unauthorizedException = SingleLiveEvent<String>()
    val unauthorizedException: LiveData<String> get() = _unauthorizedException

    /**
     * Blank or null messages fall back to DEFAULT_ERROR_MESSAGE. FailureUnauthorized goes to
     * unauthorizedException and every other exception goes to showErrorMessage. This assigns
     * .value, so it must be called on the main thread.
     */
    fun handleFailureResult(exception: Exception) {
        val message = exception.message?.takeIf { it.isNotBlank() } ?: DEFAULT_ERROR_MESSAGE
        when (exception) {
            is FailureUnauthorized -> _unauthorizedException.value = message
            else -> _showErrorMessage.value = message
        }
    }

    /**
     * Same routing and fallback as the Exception overload, applied to failure.exception. Main
     * thread only.
     */
    fun handleFailureResult(failure: Result.Failure) {
        val exception = failure.exception
        val message = exception.message?.takeIf { it.isNotBlank() } ?: DEFAULT_ERROR_MESSAGE
        when (exception) {
            is FailureUnauthorized -> _unauthorizedException.value = message
            else -> _showErrorMessage.value = message
        }
    }

    /**
     * There is no default text here. An unauthorized failure must carry a non-null message, and
     * other failures post an empty string when the message is null.
     */
    fun handleFailureResultScreen(failure: Result.Failure) {
        val exception = failure.exception
        val message = exception.message
        when (exception) {
            is FailureUnauthorized -> _unauthorizedException.value = message!!
            else -> _showErrorMessage.value = message.orEmpty()
        }
    }

    /**
     * start the loading view
     */
    fun startLoading() = _isBaseLoading.postValue(true)

    /**
     * finish the loading view
     */
    fun stopLoading() = _isBaseLoading.postValue(false)

    /**
     * posts an error message for the screen
     *
     * @param message text to show after errors
     */
    fun showErrorMessageScreen(message: String? = null) =
        _onErrorMessageScreen.postValue(message)
}
