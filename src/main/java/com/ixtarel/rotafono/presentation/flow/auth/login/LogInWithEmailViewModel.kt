/*
 * Checks an email/password form and runs the login or anonymous-login use cases, publishing
 * results as LiveData for a view to observe. The view fills email and password and calls
 * isValidDataForm, which sets the per-field error messages, then calls login. login raises
 * isLoading, passes a LoginRequest to loginUseCase and, in the callback, clears isLoading and
 * either fires loginSuccessfully or passes the exception to handleFailureResult. setAnonymousLogin
 * runs its own use case with a null request and fires setAnonymousLoginUSuccessfully on success.
 */
package com.ixtarel.rotafono.presentation.flow.auth.login

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.LoginRequest
import com.ixtarel.rotafono.domain.usecase.LoginUseCase
import com.ixtarel.rotafono.domain.usecase.SetAnonymousLoginUseCase
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LogInWithEmailViewModel(private val loginUseCase: LoginUseCase,
                              private val setAnonymousLoginUseCase: SetAnonymousLoginUseCase): BaseViewModel() {

    /**
     * These are the values isValidDataForm checks; login does not read them and takes its own
     * email and password arguments.
     */
    var email = ""
    var password = ""
    /**
     * A message is set here only when a check fails, so an earlier message stays until a later
     * failure replaces it.
     */
    val emailError = MutableLiveData<String>()
    val passwordError = MutableLiveData<String>()
    private val _isLoading = MutableLiveData<Boolean>()
    private val _loginSuccessfully = SingleLiveEvent<Unit>()
    private val _setAnonymousLoginSuccessfully = SingleLiveEvent<Unit>()

    val isLoading : LiveData<Boolean> get() = _isLoading

    val loginSuccessfully : LiveData<Unit> get() = _loginSuccessfully

    val setAnonymousLoginUSuccessfully : LiveData<Unit> get() = _setAnonymousLoginSuccessfully


    /**
     * Returns the launched Job so a caller can wait on it or cancel it; isLoading goes true before
     * the request and is set back to false in both callbacks.
     */
    fun login(email: String, password: String): Job {
        return viewModelScope.launch {
            _isLoading.value = true
            val requestValue = LoginRequest(email, password)
            loginUseCase.execute(requestValue, object : UseCase.Callback<Void> {
                override fun onSuccess(response: Void?) {
                    _isLoading.value = false
                    _loginSuccessfully.call()
                }

                override fun onError(exception: Exception) {
                    _isLoading.value = false
                    handleFailureResult(exception)
                }
            })
        }
    }


    fun setAnonymousLogin(){
        setAnonymousLoginUseCase.execute(null,object : UseCase.Callback<Void>{
            override fun onSuccess(response: Void?) {
                _setAnonymousLoginSuccessfully.call()
            }

            override fun onError(exception: Exception) {

            }

        })
    }

    /**
     * Returns true only when both fields pass. Each validateString call runs before it is combined
     * with isValid, so both fields are always checked and both errors can show at once.
     */
    fun isValidDataForm(context: Context): Boolean {
        var isValid = validateString(
            email,
            requireError = context.getString(R.string.email_is_required),
            strEmailError = context.getString(R.string.email_is_not_valid)
        )?.also {
            emailError.value = it
        } == null
        isValid = validateString(
            password,
            minLength = 6,
            requireError = context.getString(R.string.password_is_required),
            minLengthError = context.getString(R.string.password_must_be_at_least_x_chars, 6)
        )?.also {
            passwordError.value = it
        } == null && isValid

        return isValid
    }

    /**
     * Returns the message of the first rule that fails, or null when every enabled rule passes; a
     * null message or a length of 0 turns its rule off. For example, password "abc" with minLength
     * 6 is not blank and 3 < 6, so the minimum-length message is returned.
     */
    private fun validateString(strValidate: String?, minLength: Int = 0, maxLength: Int = 0, requireError: String? = null,
                               strEmailError: String? = null, strPhoneError: String? = null, minLengthError: String? = null,
                               maxLengthError: String? = null): String? {

        if (requireError != null && (strValidate.isNullOrBlank())) return requireError
        if (strEmailError != null && (strValidate.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(strValidate).matches())) return strEmailError
        // An empty value passes the phone check, because only non-empty text is matched against
        // the pattern.
        if (strPhoneError != null && (!strValidate.isNullOrEmpty() && !Patterns.PHONE.matcher(strValidate).matches())) return strPhoneError
        // With no custom message given, a built-in default text that includes the limit is
        // returned.
        if (minLength > 0 && strValidate!!.length < minLength) return minLengthError ?: "La longitud min. es $minLength"
        if (maxLength > 0 && strValidate!!.length > maxLength) return maxLengthError ?: "La longitud max. es $maxLength"
        return null
    }

}
