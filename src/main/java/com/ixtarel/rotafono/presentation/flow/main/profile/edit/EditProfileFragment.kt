/*
 * Lets the user edit their profile in a form and change their photo. The first non-null profile
 * from the shared ProfileViewModel is copied into EditProfileViewModel as a working profile and
 * drawn into the form. The birthday, document-type and department pickers store their choices in
 * fields of that view model. saveDataFromUI writes the form back into the working profile on pause
 * and before each submit. A valid submit calls updateProfile, and the saved profile that comes
 * back is passed on to the parent view model. A picked image is cropped to a circle, previewed at
 * once and then uploaded through updatePhotoProfile.
 */
package com.ixtarel.rotafono.presentation.flow.main.profile.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.ixtarel.rotafono.Constants
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentEditProfileBinding
import com.ixtarel.rotafono.domain.model.Gender
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.presentation.flow.main.profile.ProfileViewModel
import com.ixtarel.rotafono.presentation.flow.publish.form.adapters.PublishFormDepartmentAdapter
import com.ixtarel.rotafono.presentation.flow.publish.form.adapters.PublishFormOptionsAdapter
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener
import com.ixtarel.rotafono.presentation.utils.ktx.hideKeyboard
import com.ixtarel.rotafono.presentation.utils.ktx.buildSelectContentRequest
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.toFormattedDate
import com.ixtarel.rotafono.presentation.utils.ktx.MarginLength
import com.ixtarel.rotafono.presentation.utils.ktx.showSnackBar
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class EditProfileFragment : Fragment(R.layout.fragment_edit_profile) {

    /**
     * Set in onViewCreated; every listener and observer below reads it, so they must only run
     * while the fragment's view exists.
     */
    private var binding by autoCleared<FragmentEditProfileBinding>()

    private val viewModel: EditProfileViewModel by viewModel()

    /**
     * Koin scopes this view model to the activity, so a saved profile set here also reaches the
     * other screens that observe it.
     */
    private val parentViewModel: ProfileViewModel by sharedViewModel()

    /**
     * Created when the fragment is built; its callback passes the picked Uri, which may be null,
     * to onFileSelected.
     */
    private val mRequestSelectFiles =
        buildSelectContentRequest {
            onFileSelected(it)
        }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentEditProfileBinding.bind(view)
        
        // Builds the gender label by adding a colon to the string resource.
        binding.genderTextView.text = String.format("%s:", requireContext().getString(R.string.gender))

        // Each picker field opens its dialog both on gaining focus and on click, because a tap
        // that only gives the field focus does not also fire a click.
        binding.birthdayEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showBirthdayDialog()
            }
        }
        binding.birthdayEditText.setSafeOnClickListener {
            showBirthdayDialog()
        }

        binding.idTypeEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showIdTypeDialog()
            }
        }
        binding.idTypeEditText.setSafeOnClickListener {
            showIdTypeDialog()
        }

        binding.departmentEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDepartmentDialog()
            }
        }
        binding.departmentEditText.setSafeOnClickListener {
            showDepartmentDialog()
        }

        binding.submitButton.setOnClickListener {
            requireActivity().hideKeyboard(view)
            onSubmit()
        }

        binding.updatePhotoTextView.setOnClickListener {
            chooseFilesToPublish()
        }

        viewModel.run {
            setupShowErrorMessageObserver(this)
            // The department field can only be resolved from the profile's stored id once this
            // list exists, so the form is redrawn when the list arrives.
            departmentsData.observe(viewLifecycleOwner) {
                viewModel.profile?.let {
                    updateUI(it)
                }
            }
            // Emits after a profile update is saved; the header greeting is refreshed because the
            // first name may have changed.
            profileData.observe(viewLifecycleOwner) { newProfile ->
                activity?.showSnackBar(
                    getString(R.string.updated),
                    margin = MarginLength.SHORT_MARGIN
                )
                updateHeader(newProfile)
                // Pushing the saved profile to the parent also fires the observer on
                // parentViewModel.profileData. Neither the form, which shows the saved values, nor
                // the working profile is redrawn or replaced there because it is already non-null.
                parentViewModel.setProfile(newProfile)
            }
            isLoading.observe(viewLifecycleOwner) { isVisible ->
                binding.lyLoading.visibility = isVisible.toVisibility()
            }
            // Redraws the whole form from the working profile after a photo upload reports
            // success.
            updatePhotoSuccessfully.observe(viewLifecycleOwner) { _ ->
                activity?.showSnackBar(
                    getString(R.string.updated),
                    margin = MarginLength.SHORT_MARGIN
                )
                viewModel.profile?.let {
                    updateUI(it)
                }
            }
            firstNameError.observe(viewLifecycleOwner) { error ->
                binding.firstNameEditText.error = error
            }
            lastNameError.observe(viewLifecycleOwner) { error ->
                binding.lastNameEditText.error = error
            }
            phoneError.observe(viewLifecycleOwner) { error ->
                binding.cellphoneEditText.error = error
            }
            documentTypeError.observe(viewLifecycleOwner) { error ->
                binding.idDocumentTypeLayout.error = error
            }
            documentNumberError.observe(viewLifecycleOwner) { error ->
                binding.idNumberEditText.error = error
            }
        }
        // Null emissions are ignored, so the form stays empty until the parent has a profile.
        parentViewModel.profileData.observe(viewLifecycleOwner) { profile ->
            profile?.let {
                if (viewModel.profile == null) {
                    // Copies and fills the form only when no working profile exists yet, so edits
                    // in the form and the view model survive later emissions from the parent. The
                    // copy keeps those edits from changing the parent's object before a save
                    // succeeds.
                    viewModel.profile = profile.copy()
                    updateUI(profile)
                }
            }
        }
    }

    /**
     * onPause has already copied the fields into the working profile, so redrawing here restores
     * the user's unsaved input, for example after returning from the crop screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.profile?.let {
            updateUI(it)
        }
    }

    override fun onPause() {
        super.onPause()
        saveDataFromUI()
    }

    /**
     * Limits selection to today or earlier and preselects the last chosen date; the picked value
     * is kept in milliseconds in the view model and shown as formatted text.
     */
    private fun showBirthdayDialog() {
        val builder = MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.birthday)
        val calendar = Calendar.getInstance()
        val constraintsBuilder = CalendarConstraints.Builder()
        constraintsBuilder.setValidator(DateValidatorPointBackward.now())
        constraintsBuilder.setEnd(calendar.timeInMillis)
        builder.setCalendarConstraints(constraintsBuilder.build())
        viewModel.birthday?.let {
            builder.setSelection(it)
        }
        val materialDatePicker = builder.build()
        materialDatePicker.show(parentFragmentManager, null)
        materialDatePicker.addOnPositiveButtonClickListener {
            viewModel.birthday = it
            binding.birthdayEditText.setText(it.toFormattedDate())
        }
    }

    private fun showIdTypeDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_deparments, null)
        val adapter = PublishFormOptionsAdapter(Constants.ID_DOCUMENT_TYPES, requireContext(), viewModel.idDocumentType)

        val listView = view.findViewById<ListView>(R.id.lv_departments)
        listView.adapter = adapter
        listView.dividerHeight = 1

        val dialog = AlertDialog.Builder(requireContext(), R.style.Theme_PublishFormDialogTheme)
            .setView(view)
            .show()

        // The clicked position indexes Constants.ID_DOCUMENT_TYPES, the same list the adapter was
        // built from.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            viewModel.idDocumentType = Constants.ID_DOCUMENT_TYPES[position]
            viewModel.idDocumentType?.let {
                binding.idTypeEditText.setText(it.name)
                // A document type with id 1 limits the number field to 8 characters; every other
                // type allows 9.
                if (it.id == 1) {
                    binding.idNumberEditText.setMaxLength(8)
                } else {
                    binding.idNumberEditText.setMaxLength(9)
                }
            }
            binding.idTypeEditText.error = null
            binding.idNumberEditText.error = ""
            dialog.dismiss()
        }
    }

    private fun showDepartmentDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_deparments, null)
        // Until the department list has loaded, the field opens nothing.
        val adapter = PublishFormDepartmentAdapter(viewModel.departmentsData?.value ?: return, requireContext(), viewModel.department)

        val listView = view.findViewById<ListView>(R.id.lv_departments)
        listView.adapter = adapter
        listView.dividerHeight = 1

        val dialog = AlertDialog.Builder(requireContext(), R.style.Theme_PublishFormDialogTheme)
            .setView(view)
            .show()

        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            viewModel.department = viewModel.departmentsData?.value!![position]
            viewModel.department?.let {
                binding.departmentEditText.setText(it.name)
            }
            dialog.dismiss()
        }
    }

    /**
     * Falls back to an empty greeting when the fragment is not attached to a context.
     */
    private fun updateHeader(profile: Profile) {
        val title = context?.run {
            String.format(getString(R.string.my_account_greeting), profile.firstname) ?: ""
        } ?: run {
            ""
        }
        binding.regardTextView.text = title
    }

    /**
     * Overwrites every text field from the profile and also sets the view model's selected
     * document type and department, so a later saveDataFromUI writes those ids back.
     */
    private fun updateUI(profile: Profile) {
       updateHeader(profile)
        val binding = binding
        binding.firstNameEditText.setText(profile.firstname ?: "")
        binding.lastNameEditText.setText(profile.lastname ?: "")
        binding.cellphoneEditText.setText(profile.cellphone ?: "")
        binding.birthdayEditText.setText(profile.birthday)
        binding.idNumberEditText.setText(profile.documentNumber ?: "")
        binding.districtCaseEditText.setText(profile.district ?: "")

        // A gender value that matches neither MALE nor FEMALE leaves both radio buttons as they
        // are.
        profile.gender?.let {
            if (it == Gender.MALE.getValue()) {
                binding.maleRadioButton.isChecked = true
            } else if (it == Gender.FEMALE.getValue()){
                binding.femaleRadioButton.isChecked = true
            }
        }
        profile.documentType?.let {
            // The stored document type is a number that is matched against the type ids; for
            // example "1" selects the type with id 1 and sets an 8-character limit, while an
            // unknown id leaves the field and the view-model selection unchanged.
            val type = Constants.ID_DOCUMENT_TYPES.firstOrNull { type -> type.id == it.toInt() }
            type?.let { idType ->
                viewModel.idDocumentType = idType
                binding.idTypeEditText.setText(idType.name)
                if (idType.id == 1) {
                    binding.idNumberEditText.setMaxLength(8)
                } else {
                    binding.idNumberEditText.setMaxLength(9)
                }
            }
        }

        // If the department list has not loaded yet, nothing changes here; the departmentsData
        // observer calls this method again once the list arrives.
        profile.department?.let {
            viewModel.departmentsData?.value?.let { deps ->
                viewModel.department = deps.find { dep -> dep.id == it.toInt() }
                viewModel.department?.let {
                    binding.departmentEditText.setText(it.name)
                }
            }
        }

        // A null photo URL keeps the current image, including a cropped preview that is already
        // shown.
        profile.photoUrl?.let {
            Glide
                .with(requireContext())
                .load(it)
                .placeholder(R.drawable.ic_account_circle)
                .fitCenter()
                .into(binding.profileImageView)
        }
    }

    /**
     * Text fields are trimmed before they are stored, except the birthday. The document type and
     * department are taken from the picker selections in the view model, not from the field text.
     * When there is no working profile, this method changes nothing.
     */
    private fun saveDataFromUI() {
        viewModel.profile?.let {
            it.firstname = binding.firstNameEditText.text.trim().toString()
        }
        viewModel.profile?.let {
            it.lastname = binding.lastNameEditText.text.trim().toString()
        }
        viewModel.profile?.let {
            it.cellphone = binding.cellphoneEditText.text.trim().toString()
        }
        viewModel.profile?.let {
            it.birthday = binding.birthdayEditText.text.toString()
        }
        viewModel.profile?.let {
            it.documentType = viewModel.idDocumentType?.id
        }
        viewModel.profile?.let {
            it.documentNumber = binding.idNumberEditText.text.trim().toString()
        }
        viewModel.profile?.let {
            it.department = viewModel.department?.id
        }
        viewModel.profile?.let {
            it.district = binding.districtCaseEditText.text.trim().toString()
        }
        // If neither radio button is checked, the profile keeps its previous gender.
        if (binding.maleRadioButton.isChecked) {
            viewModel.profile?.gender = Gender.MALE.getValue()
        } else if (binding.femaleRadioButton.isChecked) {
            viewModel.profile?.gender = Gender.FEMALE.getValue()
        }
    }

    /**
     * The form is copied into the profile first, so validation and the update both see the current
     * input; an invalid form sends nothing.
     */
    private fun onSubmit() {
        saveDataFromUI()
        if (viewModel.isValidDataForm(requireContext())) {
            viewModel.profile?.let {
                viewModel.updateProfile(it)
            }
        }
    }

    private fun chooseFilesToPublish() {
        mRequestSelectFiles.launch("image/*")
    }

    /**
     * Crops the picked image to a square with an oval mask; because the crop screen is started
     * with this fragment, its result comes back to onActivityResult below.
     */
    private fun onFileSelected(uri: Uri?) {
        uri?.let {
            CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1,1)
                .setCropShape(CropImageView.CropShape.OVAL)
                .start(requireContext(), this)
        }
    }

    /**
     * Only crop results are handled. On success, the image is shown at once and then uploaded. On
     * error, the result's exception goes to the view model. Any other result code, such as a
     * cancel, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST) {
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    binding.profileImageView.setImageURI(result.uri)
                    viewModel.updatePhotoProfile(result.uri)
                }
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                    viewModel.handleFailureResult(result.error)
                }
            }
        }
    }
}
