/*
 * Keeps the state behind password recovery: it validates the email field, calls the
 * recover-password use case, and exposes loading, success and field-error streams to the fragment.
 * Recovery and anonymous login report success by calling SingleLiveEvent instances. Use case
 * errors go to the base class's handleFailureResult. The fragment must set email before calling
 * isValidDataForm, and it then passes the same value to recovery.
 */
package com.ixtarel.rotafono.presentation.flow.auth.recovery

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.RecoveryRequest
import com.ixtarel.rotafono.domain.usecase.RecoverPasswordUserCase
import com.ixtarel.rotafono.domain.usecase.SetAnonymousLoginUseCase
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel
import kotlinx.coroutines.launch

class RecoveryViewModel(private val recoverPasswordUserCase: RecoverPasswordUserCase,
                        private val setAnonymousLoginUseCase: SetAnonymousLoginUseCase
) : BaseViewModel() {

    /**
     * Written by the fragment just before validation; recovery receives its email as a parameter
     * instead.
     */
    var email = ""

    /**
     * Public and mutable; isValidDataForm posts the failing message here, and the fragment shows
     * it on the email field.
     */
    val emailError = MutableLiveData<String>()

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _recoverySuccessfully = SingleLiveEvent<Unit>()
    val recoverySuccessfully: LiveData<Unit>
        get() = _recoverySuccessfully

    private val _setAnonymousLoginSuccessfully = SingleLiveEvent<Unit>()
    val setAnonymousLoginUSuccessfully: LiveData<Unit>
        get() = _setAnonymousLoginSuccessfully

    /**
     * Only success emits the event, which the fragment turns into navigation to the main screen.
     * Errors go to the base handler.
     */
    fun setAnonymousLogin() {
        setAnonymousLoginUseCase.execute(null, object :
            UseCase.Callback<Void> {
            override fun onSuccess(response: Void?) {
                _setAnonymousLoginSuccessfully.call()
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }
        })
    }

    /**
     * Loading is set before the use case starts, and both callbacks reset it, so the spinner is
     * cleared after either a success or a failure.
     */
    fun recovery(email: String) = viewModelScope.launch {
        _isLoading.value = true
        val credentials = RecoveryRequest(
            email = email
        )
        recoverPasswordUserCase.execute(credentials, object :
            UseCase.Callback<Void> {
            override fun onSuccess(response: Void?) {
                _isLoading.value = false
                _recoverySuccessfully.call()
            }

            override fun onError(exception: Exception) {
                _isLoading.value = false
                handleFailureResult(exception)
            }
        })
    }

    fun isValidDataForm(): Boolean {
        // Both lengths are 0, so the length checks are skipped, and phoneError is null, so the
        // phone check is skipped. Only the required and email-format checks apply.
        val error = validateString(email, 0, 0, "Email es requerido", "Correo electrónico no es válido ", null)
        if (error != null) {
            emailError.value = error
            return false
        }
        return true
    }

    private fun validateString(value: String?, minLength: Int, maxLength: Int, requireError: String?, emailError: String?, phoneError: String?): String? {
        requireError?.let {
            if (value.isNullOrBlank()) return requireError
        }
        emailError?.let {
            value.let {
                if (it.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(it).matches()) return emailError
            }
        }
        phoneError?.let {
            value?.let {
                if (it.isNotEmpty() && !Patterns.PHONE.matcher(it).matches()) return phoneError
            }
        }

        // A limit of 0 or less turns that length check off.
        if (minLength > 0)
            value?.let { if (it.length < minLength) return "La longitud min. es $minLength" }
        if (maxLength > 0)
            value?.let { if (it.length > maxLength) return "La longitud max. es $maxLength" }

        return null
    }

}
