/*
 * Backs a profile-editing form. It loads the department list on creation, checks the form held in
 * the mutable profile field, and sends profile or photo updates through their use cases. Results
 * leave through LiveData: one-shot events for the updated profile, photo success and departments,
 * a loading flag around the profile update, and one error holder per form field. isValidDataForm
 * reads profile, so profile must be filled first. Failures from any request go to
 * handleFailureResult in the base class.
 */
package com.ixtarel.rotafono.presentation.flow.main.profile.edit

import android.content.Context
import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Department
import com.ixtarel.rotafono.domain.model.IdDocumentType
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.model.json.UpdatePhotoProfileResponse
import com.ixtarel.rotafono.domain.usecase.GetDepartmentsUseCase
import com.ixtarel.rotafono.domain.usecase.UpdateMyProfileUseCase
import com.ixtarel.rotafono.domain.usecase.UpdateProfilePhotoUseCase
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class EditProfileViewModel(
    private val updateMyProfileUseCase: UpdateMyProfileUseCase,
    private val updateProfilePhotoUseCase: UpdateProfilePhotoUseCase,
    private val getDepartmentsUseCase: GetDepartmentsUseCase
): BaseViewModel() {

    private val _profileData = SingleLiveEvent<Profile>()
    private val _isLoading = MutableLiveData<Boolean>()
    private val _updatePhotoSuccessfully = SingleLiveEvent<Unit>()
    private val _departmentsData =  SingleLiveEvent<List<Department>>()
    /**
     * Working copy of the form: isValidDataForm checks it and updatePhotoProfile writes the new
     * photo URL into it. birthday, department and idDocumentType are stored here but not read by
     * this class.
     */
    var profile: Profile? = null
    var birthday: Long? = null
    var department: Department? = null
    var idDocumentType: IdDocumentType? = null

    /**
     * Each holds the message for one form field. isValidDataForm sets them only when a check fails
     * and nothing here clears them.
     */
    val firstNameError = MutableLiveData<String>()
    val lastNameError = MutableLiveData<String>()
    val phoneError = MutableLiveData<String>()
    val documentNumberError = MutableLiveData<String>()
    val documentTypeError = MutableLiveData<String>()

    val profileData: LiveData<Profile> get() = _profileData
    val isLoading: LiveData<Boolean> get() = _isLoading
    val updatePhotoSuccessfully: LiveData<Unit> get() = _updatePhotoSuccessfully
    val departmentsData: LiveData<List<Department>> get() = _departmentsData

    init {
        getDepartments()
    }
    private fun getDepartments(){
        getDepartmentsUseCase.execute(null, object :UseCase.Callback<List<Department>>{
            override fun onSuccess(response: List<Department>?) {
                _departmentsData.value = response!!
            }
            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }
        })
    }


    fun updateProfile(profile:Profile){
        // The flag is raised before the request and lowered in both callbacks, so it ends on
        // success and on error.
        _isLoading.value = true
        updateMyProfileUseCase.execute(profile,
            object :UseCase.Callback<Profile>{
                override fun onSuccess(response: Profile?) {
                    _isLoading.value = false
                    response?.let {
                        // If the reply has no id, the id of the submitted profile is copied in, so
                        // the published profile still carries the id that was sent.
                        if (it.id == null) it.id = profile.id
                        _profileData.value = it
                    }
                }
                override fun onError(exception: Exception) {
                    _isLoading.value = false
                    handleFailureResult(exception)
                }
            }
        )
    }

    /**
     * No loading flag is set for the upload. On success the returned URL is stored on profile;
     * nothing is stored if profile is null, and a missing URL becomes null. The payload-less event
     * fires either way.
     */
    fun updatePhotoProfile(uri:Uri){
        updateProfilePhotoUseCase.execute(uri,
            object :UseCase.Callback<UpdatePhotoProfileResponse>{
                override fun onSuccess(response: UpdatePhotoProfileResponse?) {
                    profile?.photoUrl = response?.data?.photo_url
                    _updatePhotoSuccessfully.call()
                }
                override fun onError(exception: Exception) {
                    handleFailureResult(exception)
                }
            }
        )
    }

    /**
     * Runs every check instead of stopping at the first failure, so each failing field gets its
     * message in one pass. Names need a value of at least 3 characters, and a maxLength of 0
     * disables the upper bound, so "Al" gets the generic minimum-length message. When profile is
     * null, only the two name checks run and both report the required message.
     */
    fun isValidDataForm(context: Context):Boolean{
        var result = true
        validateString(profile?.firstname, 3,0, context.getString(R.string.firstname_is_required), null, null)?.let { e ->
            firstNameError.value = e
            result = false
        }
        validateString(profile?.lastname, 3,0, context.getString(R.string.lastname_is_required), null, null)?.let { e ->
            lastNameError.value = e
            result = false
        }
        profile?.let{
            // A document number without a type is an error, and a type of 0 counts as no type.
            if (it.documentNumber.isNullOrEmpty()
                .not() && (it.documentType == null || it.documentType == 0)) {
                documentTypeError.value = context.getString(R.string.id_type_is_required)
                result = false
            }
            // Type 1 needs exactly 8 characters and any type above 1 needs exactly 9, because the
            // second check overwrites the first; for example, type 2 with "12345678" gets the
            // 9-character message. A null document number passes, since validateString skips
            // length checks on null.
            it.documentType?.let{type->
                if (type > 0) {
                    val dniError = context.getString(R.string.dni_must_have_8_chars)
                    var dniValidation = validateString(it.documentNumber, 8, 8, null, null, null,
                        minLengthError = dniError, maxLengthError = dniError)
                    if(type > 1){
                        val ceError = context.getString(R.string.ce_and_passport_must_have_9_chars)
                        dniValidation = validateString(it.documentNumber, 9, 9, null, null, null,
                            minLengthError = ceError, maxLengthError = ceError)
                    }
                    dniValidation?.let { e ->
                        documentNumberError.value = e
                        result = false
                    }
                }
            }
            // The phone is optional, so only a non-empty value is checked. A mismatch with the
            // platform phone pattern gives this message, but a length outside 6 to 13 gives the
            // generic length message.
            val phoneError = context.getString(R.string.cellphone_number_is_not_valid)
            if(it.cellphone.isNullOrEmpty().not()){
                validateString(it.cellphone, 6,13, null, null,
                    phoneNumberError = phoneError)?.let { e ->
                    this.phoneError.value = e
                    result = false
                }
            }
        }
        return result
    }

    /**
     * Returns the message of the first failing check, or null when all pass. Checks run in this
     * order: required, email, phone pattern, minimum length, maximum length. A null error argument
     * disables its check and a length of 0 or less disables that bound. A null value fails only
     * the required and email checks.
     */
    private fun validateString(value:String?, minLength:Int, maxLength:Int,
            requiredError:String?, emailError:String?, phoneNumberError:String?,
            minLengthError:String? = null,
            maxLengthError:String? = null):String?{
        if(requiredError!=null && (value == null || value.isEmpty())){
            return requiredError
        }
        if(emailError!=null && (value.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(value).matches())){
            return emailError
        }
        value?.let {
            // An empty value fails the phone check before the pattern is tried.
            if (phoneNumberError != null && (value.isEmpty()
                    || !Patterns.PHONE.matcher(value).matches())) {
                return phoneNumberError
            }
            if (minLength > 0 && value.length < minLength) {
                return minLengthError ?: ("La longitud min. es $minLength.")
            }
            if (maxLength > 0 && value.length > maxLength) {
                return maxLengthError ?: ("La longitud max. es $maxLength.")
            }
        }
        return null
    }

}
