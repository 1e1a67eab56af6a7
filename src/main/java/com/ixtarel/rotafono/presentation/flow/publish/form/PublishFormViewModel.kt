/*
 * Backs a form for publishing a case: it loads categories, departments and the user's profile when
 * created, checks the form fields, then uploads the case with its evidence files. Views edit the
 * shared `case` object and the selection fields directly and watch the LiveData outputs for lists,
 * loading state and per-field error messages. Calls should go in this order: isValidDataForm, then
 * sendCase. The case's district is filled from the profile, and the whole case is replaced by the
 * server's response after a successful post.
 */
package com.ixtarel.rotafono.presentation.flow.publish.form

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Case
import com.ixtarel.rotafono.domain.model.CaseCategory
import com.ixtarel.rotafono.domain.model.Department
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.model.UploadFile
import com.ixtarel.rotafono.domain.usecase.GetCaseCategoriesUseCase
import com.ixtarel.rotafono.domain.usecase.GetDepartmentsUseCase
import com.ixtarel.rotafono.domain.usecase.GetMyProfileUseCase
import com.ixtarel.rotafono.domain.usecase.PostCaseUseCase
import com.ixtarel.rotafono.presentation.flow.publish.form.items.EvidenceItem
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel
import com.ixtarel.rotafono.presentation.utils.ktx.getFilename
import com.ixtarel.rotafono.presentation.utils.ktx.getMimeType
import com.ixtarel.rotafono.presentation.utils.ktx.toDate
import com.ixtarel.rotafono.presentation.utils.ktx.toFile
import java.util.Date
import java.util.TimeZone

class PublishFormViewModel(
    private val postCaseUseCase: PostCaseUseCase,
    private val getCaseCategoriesUseCase: GetCaseCategoriesUseCase,
    private val getMyProfileUseCase: GetMyProfileUseCase,
    private val getDepartmentsUseCase: GetDepartmentsUseCase
) : BaseViewModel() {

    /* PUBLIC PROPERTIES > */

    var case = Case()
    /**
     * sendCase uploads whatever this list holds at call time; addEvidences only emits its argument
     * and does not add to this list.
     */
    val evidences: MutableList<EvidenceItem> = mutableListOf()
    var maxAttachments: Int = 0
    var dateCase: Long? = null
    var hourCase: Int? = null
    var minuteCase: Int? = null
    var selectedCategory: CaseCategory? = null
    var selectedDepartment: Department? = null

    /* PUBLIC OBSERVABLE PROPERTIES > */

    val addMoreItems: LiveData<List<EvidenceItem>>
        get() = _addMoreItems

    val deletedItems: LiveData<Unit>
        get() = _deletedItems

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val postCaseSuccessfully: LiveData<Unit>
        get() = _postCaseSuccessfully

    val typeCaseError = MutableLiveData<String>()
    val titleCaseError = MutableLiveData<String>()
    val dateCaseError = MutableLiveData<String>()
    val hourCaseError = MutableLiveData<String>()
    val departmentCaseError = MutableLiveData<String>()
    val districtCaseError = MutableLiveData<String>()
    val descriptionCaseError = MutableLiveData<String>()
    val phoneNumberCaseError = MutableLiveData<String>()
    val categoriesData: LiveData<List<CaseCategory>>
        get() = _categoriesData
    val profileData: LiveData<Profile>
        get() = _profileData
    val departmentsData: LiveData<List<Department>>
        get() = _departmentsData

    /* PRIVATE BEHAVIOR PROPERTIES > */

    private val _addMoreItems = SingleLiveEvent<List<EvidenceItem>>()
    private val _deletedItems = SingleLiveEvent<Unit>()
    private val _isLoading = MutableLiveData<Boolean>()
    private val _postCaseSuccessfully = SingleLiveEvent<Unit>()
    private val _categoriesData = SingleLiveEvent<List<CaseCategory>>()
    private val _profileData = MutableLiveData<Profile>()
    private val _departmentsData = SingleLiveEvent<List<Department>>()

    /* PUBLIC METHODS FOR VIEW > */

    init {
        // Starts the phone list empty, so the phone check later reads getOrNull(0) as null and
        // reports it as required.
        case.cellPhones = ArrayList()
        // Seeds both lists empty, so observers get a value before the use cases respond.
        _categoriesData.value = listOf()
        _departmentsData.value = listOf()
        // Data to init the ViewModel
        getCaseCategories()
        getMyProfile()
        getDepartments()
    }

    private fun getDepartments() {
        getDepartmentsUseCase.execute(
            param = null,
            callback = object : UseCase.Callback<List<Department>> {
                override fun onSuccess(response: List<Department>?) {
                    // Publishes the department list returned by the use case as given; failures go
                    // to the base class handler.
                    _departmentsData.value = response!!
                }

                override fun onError(exception: Exception) {
                    handleFailureResult(exception)
                }
            }
        )
    }

    private fun getCaseCategories() {
        getCaseCategoriesUseCase.execute(
            param = null,
            callback = object : UseCase.Callback<List<CaseCategory>> {
                override fun onSuccess(response: List<CaseCategory>?) {
                    // Same pattern as getDepartments, publishing the category list from the use
                    // case.
                    _categoriesData.value = response!!
                }

                override fun onError(exception: Exception) {
                    handleFailureResult(exception)
                }
            }
        )
    }

    fun getMyProfile() {
        getMyProfileUseCase.execute(
            param = null,
            callback = object : UseCase.Callback<Profile> {

                override fun onSuccess(response: Profile?) {
                    // Copies the profile district into the case before publishing the profile, so
                    // the district check in isValidDataForm can pass without user input.
                    response?.let {
                        case.district = it.district
                        _profileData.value = it
                    }
                }

                override fun onError(exception: Exception) {
                    handleFailureResult(exception)
                }
            }
        )
    }

    fun addEvidences(list: List<EvidenceItem>) {
        _addMoreItems.value = list
    }

    fun deleteEvidenceAt(index: Int) {
        // Emits a signal with no payload; the index argument is not passed on.
        _deletedItems.call()
    }

    fun sendCase(context: Context) {
        // Loading is set here and cleared in the callback on success, or in postCase's onError on
        // failure, because the callback is not run on error.
        _isLoading.value = true
        postCase(evidences, context) { case ->
            _isLoading.value = false
            // Success is signalled only when the server returned a case; a null response just
            // stops the loading state.
            case?.let {
                _postCaseSuccessfully.call()
            }
        }
    }

    private fun postCase(
        evidences: List<EvidenceItem>,
        context: Context,
        callback: (Case?) -> Unit,
    ) {
        // Each evidence URI becomes an UploadFile whose name, MIME type and file are read through
        // the Context, before any network call.
        val files = evidences.map {
            UploadFile(
                name = it.uri.getFilename(context),
                mediaType = it.uri.getMimeType(context),
                file = it.uri.toFile(context)
            )
        }
        postCaseUseCase.execute(
            param = PostCaseUseCase.Params(case, files),
            callback = object : UseCase.Callback<Case> {

                override fun onSuccess(response: Case?) {
                    response?.let {
                        // Replaces the local case with the server's copy, so later reads see the
                        // saved version.
                        case = it
                        callback(it)
                    } ?: callback(null)
                }

                override fun onError(exception: Exception) {
                    _isLoading.value = false
                    // The caller's callback is skipped here, so this is the only place loading is
                    // reset on failure.
                    handleFailureResult(exception)
                }
            }
        )
    }

    /**
     * Runs the checks in a fixed order and returns the first message that fails, or null if all
     * pass. Passing null as an error message skips that check, and a length of 0 turns off that
     * bound. For example, with `"12345"`, min 6 and max 13, the value passes the required check
     * and then returns "La longitud min. es 6". An empty string with a required message stops at
     * the first check.
     */
    private fun validateString(
        value: String?,
        minLength: Int,
        maxLength: Int,
        requireError: String?,
        emailError: String?,
        phoneError: String?
    ): String? {
        if (requireError != null) {
            if (value == null || value.isEmpty()) {
                return requireError
            }
        }
        if (emailError != null) {
            // Unlike the phone check, this one also fails on a null value whenever an email
            // message is given.
            if (value.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                return emailError
            }
        }
        // The phone check runs only for non-null values, so a null value is left to the required
        // check.
        if (value != null && phoneError != null) {
            if (value.isEmpty() || !Patterns.PHONE.matcher(value).matches()) {
                return phoneError
            }
        }

        // Length bounds apply only to non-null values, and only when the bound is positive.
        if (value != null && minLength > 0) {
            if (value.length < minLength) {
                return "La longitud min. es $minLength"
            }
        }
        if (value != null && maxLength > 0) {
            if (value.length > maxLength) {
                return "La longitud max. es $maxLength"
            }
        }
        return null
    }

    fun isValidDataForm(): Boolean {
        // Each check runs even after one fails, so every invalid field gets its message in the
        // same pass. Each check writes its LiveData only when it fails.
        var isValid = true

        val typeCaseMsg = validateString(case.type, 0, 0, "Tipo de caso es requerido", null, null)
        if (typeCaseMsg != null) {
            typeCaseError.value = typeCaseMsg
            isValid = false
        }

        val titleCaseMsg = validateString(case.title, 0, 0, "Título es requerido", null, null)
        if (titleCaseMsg != null) {
            titleCaseError.value = titleCaseMsg
            isValid = false
        }

        val dateCaseMsg = validateString(case.date, 0, 0, "Fecha es requerida", null, null)
        if (dateCaseMsg != null) {
            dateCaseError.value = dateCaseMsg
            isValid = false
        }
        val hourCaseMsg = validateString(case.hour, 0, 0, "Hora es requerida", null, null)
        if (hourCaseMsg != null) {
            hourCaseError.value = hourCaseMsg
            isValid = false
        }
        // Joins the two strings as "dd/MM/yyyy HH:mm" in the device time zone and rejects any
        // moment later than now. This can overwrite a message already set on hourCaseError.
        if (case.date != null && case.hour != null) {
            val date = (case.date + " " + case.hour).toDate(
                "dd/MM/yyyy HH:mm",
                TimeZone.getDefault().id
            )

            // A result above 0 means the chosen date and time is strictly after the current
            // moment; an exact match with now is allowed.
            val isAfterNow = date.compareTo(Date()) > 0
            if (isAfterNow) {
                hourCaseError.value = "No se permite una hora mayor a la actual"
                isValid = false
            }
        }

        // The department is null-or-number, so it is turned into a string first: a department of
        // null or not above 0 becomes null and fails the required check. Otherwise the text of
        // case.type is passed in its place.
        val departmentCaseMsg = validateString(
            if ((case.department ?: 0) > 0) case.type.toString() else null,
            0,
            0,
            "Departamento es requerido",
            null,
            null
        )
        if (departmentCaseMsg != null) {
            departmentCaseError.value = departmentCaseMsg
            isValid = false
        }

        val districtCaseMsg =
            validateString(case.district, 0, 0, "Distrito es requerido", null, null)
        if (districtCaseMsg != null) {
            districtCaseError.value = districtCaseMsg
            isValid = false
        }

        val descriptionCaseMsg =
            validateString(case.desc, 0, 0, "Descripción es requerida", null, null)
        if (descriptionCaseMsg != null) {
            descriptionCaseError.value = descriptionCaseMsg
            isValid = false
        }

        // Only the first phone number is checked, and it must be 6 to 13 characters long. For
        // example, a 14-character number returns "La longitud max. es 13". No phone pattern is
        // applied because the phone message is null.
        val phoneNumberCaseMsg = validateString(
            case.cellPhones?.getOrNull(0),
            6,
            13,
            "Celular es requerido",
            null,
            null
        )
        if (phoneNumberCaseMsg != null) {
            phoneNumberCaseError.value = phoneNumberCaseMsg
            isValid = false
        }

        return isValid
    }
}
