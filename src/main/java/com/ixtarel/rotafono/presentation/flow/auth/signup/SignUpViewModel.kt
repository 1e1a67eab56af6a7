/*
 * Backs a sign-up form whose view writes field values into the mutable properties, then calls
 * isValidDataForm to publish per-field error messages through LiveData, and then calls signup to
 * send a SignUpRequest through a use case. signup does not read the form properties, so the caller
 * passes the values in. setAnonymousLogin runs a separate use case with no request. Each success
 * is reported once through a SingleLiveEvent, and failures from both use cases go to
 * handleFailureResult from BaseViewModel.
 */
package com.ixtarel.rotafono.presentation.flow.auth.signup

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.SignUpRequest
import com.ixtarel.rotafono.domain.usecase.SetAnonymousLoginUseCase
import com.ixtarel.rotafono.domain.usecase.SignUpUseCase
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class SignUpViewModel(private val signUpUseCase: SignUpUseCase, private val setAnonymousLoginUseCase: SetAnonymousLoginUseCase) : BaseViewModel() {

    // Data form variables
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var phone: String = ""
    var password: String = ""
    var rePassword: String = ""
    var isTermsChecked: Boolean = false;


    // Validation field error messages
    val firstNameError = MutableLiveData<String>()
    val lastNameError = MutableLiveData<String>()
    val emailError = MutableLiveData<String>()
    val phoneError = MutableLiveData<String>()
    val passwordError = MutableLiveData<String>()
    val rePasswordError = MutableLiveData<String>()
    val termsError = MutableLiveData<String>()

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading
    private val _signUpSuccessfully = SingleLiveEvent<Unit>()
    val signUpSuccessfully: LiveData<Unit> = _signUpSuccessfully
    private val _setAnonymousLoginSuccessfully = SingleLiveEvent<Unit>()
    val setAnonymousLoginUSuccessfully: LiveData<Unit> = _setAnonymousLoginSuccessfully

    /**
     * Raises isLoading before the request is built, and both callbacks lower it again, so the flag
     * drops after success and after failure alike.
     */
    fun signup(
        firstname: String,
        lastname: String,
        email: String,
        phone: String,
        password: String,
        isTerms: Boolean
    ) {
        _isLoading.value = true
        val request = SignUpRequest(
            firstname,
            lastname,
            email,
            phone,
            password,
            isTerms
        )
        // The callbacks assign LiveData value directly rather than posting it, so the use case has
        // to deliver them on the main thread.
        signUpUseCase.execute(request, object : UseCase.Callback<Void> {
            override fun onSuccess(response: Void?) {
                _isLoading.value = false
                _signUpSuccessfully.call()
            }

            override fun onError(exception: Exception) {
                _isLoading.value = false
                handleFailureResult(exception)
            }
        })
    }

    fun setAnonymousLogin(){
        // Passes null as the request, since this use case takes no input, and leaves isLoading
        // untouched.
        setAnonymousLoginUseCase.execute(null, object : UseCase.Callback<Void> {
            override fun onSuccess(response: Void?) {
                _setAnonymousLoginSuccessfully.call()
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }
        })
    }

    /**
     * Runs every check without returning early, so each failing field gets its own message in one
     * pass. A field that passes keeps whatever message it already holds.
     */
    fun isValidDataForm(context: Context): Boolean {
        var isValid = true

        // firstname
        validateString(
            value = firstName,
            minLength = 3,
            maxLength = 0,
            requireError = context.getString(R.string.firstname_is_required)
        )?.let {
            // With firstName "Al", the length is 2, which is below 3, and no custom message is
            // given, so the error becomes "La longitud min. es 3".
            firstNameError.value = it
            isValid = false
        }

        // lastname
        validateString(
            value = lastName,
            minLength = 3,
            maxLength = 0,
            requireError = context.getString(R.string.lastname_is_required)
        )?.let {
            lastNameError.value = it
            isValid = false
        }

        // email
        validateString(
            value = email,
            minLength = 0,
            maxLength = 0,
            requireError = context.getString(R.string.email_is_required),
            emailError = context.getString(R.string.email_is_not_valid)
        )?.let {
            emailError.value = it
            isValid = false
        }

        // phone
        if (phone.isNotEmpty()) {
            validateString(
                value = phone,
                minLength = 9,
                maxLength = 9
            )?.let {
                phoneError.value = it
                isValid = false
            }
        }

        // password
        validateString(
            value = password,
            minLength = 6,
            maxLength = 0,
            requireError = context.getString(R.string.password_is_required),
            minLengthError = context.getString(R.string.password_must_be_at_least_x_chars, 6)
        )?.let {
            passwordError.value = it
            isValid = false
        }

        // re-password
        if (password != rePassword) {
            rePasswordError.value = context.getString(R.string.passwords_do_not_match)
            isValid = false
        }

        // terms
        if (!isTermsChecked) {
            termsError.value = context.getString(R.string.you_must_accept_terms)
            isValid = false
        }

        return isValid
    }

    // función de utilidad
    private fun validateString(
        value: String,
        minLength: Int,
        maxLength: Int,
        requireError: String? = null,
        emailError: String? = null,
        phoneError: String? = null,
        minLengthError: String? = null,
        maxLengthError: String? = null
    ): String? {
        // Checks run in a fixed order: required, email format, phone format, minimum length, then
        // maximum length. The first failure wins and null means valid. Each check only runs when
        // its message is non-null or its length is positive. A value of "   " fails the required
        // check, because isBlank treats whitespace as empty.
        if (requireError != null && value.isBlank()) {
            return requireError
        }
        if (emailError != null && (value.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(value)
                .matches())
        ) {
            return emailError
        }
        if (phoneError != null && (value.isEmpty() || !Patterns.PHONE.matcher(value).matches())) {
            return phoneError
        }
        if (minLength > 0 && value.length < minLength) {
            // Falls back to a built-in Spanish message when the caller supplies none.
            return minLengthError ?: "La longitud min. es $minLength"
        }
        if (maxLength > 0 && value.length > maxLength) {
            return maxLengthError ?: "La longitud max. es $maxLength"
        }
        return null
    }

}
