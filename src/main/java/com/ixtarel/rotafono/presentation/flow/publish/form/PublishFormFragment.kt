/*
 * Drives the form for publishing a case: the user picks a type, department, date and hour, writes
 * a description, enters contact numbers and attaches files, and on submit the values go into the
 * view model's case and are sent. Evidence arrives by three routes: navigation arguments, the
 * system file picker and the video trimmer. Each route is filtered by file type and size, capped
 * at the configured attachment limit and added through the view model, whose addMoreItems and
 * deletedItems streams drive the list and the empty or full layouts. Field values are written to
 * the case in onPause and onSubmit, and title, district and reference are read back in onResume.
 * The shared parent view model supplies the remote config with the limits and carries trimmed
 * video paths between screens.
 */
package com.ixtarel.rotafono.presentation.flow.publish.form

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.ixtarel.rotafono.Constants
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentPublishFormBinding
import com.ixtarel.rotafono.presentation.flow.publish.PublishViewModel
import com.ixtarel.rotafono.presentation.flow.publish.form.adapters.CaseCategoryAdapter
import com.ixtarel.rotafono.presentation.flow.publish.form.adapters.ExtraCellphonesAdapter
import com.ixtarel.rotafono.presentation.flow.publish.form.adapters.PublishFormDepartmentAdapter
import com.ixtarel.rotafono.presentation.flow.publish.form.adapters.PublishFormEvidenceAdapter
import com.ixtarel.rotafono.presentation.flow.publish.form.items.CellphoneItem
import com.ixtarel.rotafono.presentation.flow.publish.form.items.EvidenceItem
import com.ixtarel.rotafono.presentation.flow.publish.form.items.EvidenceItemType
import com.ixtarel.rotafono.presentation.flow.publish.trimmer.VideoTrimmerActivity
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener
import com.ixtarel.rotafono.presentation.utils.ktx.buildSelectMultipleContentRequest
import com.ixtarel.rotafono.presentation.utils.ktx.getFileType
import com.ixtarel.rotafono.presentation.utils.ktx.fileSize
import com.ixtarel.rotafono.presentation.utils.ktx.hideKeyboard
import com.ixtarel.rotafono.presentation.utils.ktx.setAsError
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.showSnackBar
import com.ixtarel.rotafono.presentation.utils.ktx.toFormattedDate
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.io.File
import java.time.LocalDateTime
import java.util.Calendar

/**
 * Implements the EasyPermissions callbacks so the storage permission request can report back here
 * before files are picked on older Android versions.
 */
class PublishFormFragment : Fragment(R.layout.fragment_publish_form),
    EasyPermissions.PermissionCallbacks {

    private var binding by autoCleared<FragmentPublishFormBinding>()
    private val viewModel by viewModel<PublishFormViewModel>()

    private val parentViewModel by sharedViewModel<PublishViewModel>()

    /**
     * Read from the RecyclerView on each access, so it is null until onViewCreated has set the
     * adapter.
     */
    private val evidenceAdapter get() = binding.recyclerView.adapter as? PublishFormEvidenceAdapter

    private val extraCellphonesAdapter get() = binding.extraCellphonesRecyclerView.adapter as? ExtraCellphonesAdapter

    /**
     * The files chosen in the multiple-content picker are handed to onFilesSelected, which
     * validates them and may route oversized videos to the trimmer.
     */
    private val mRequestSelectFiles = buildSelectMultipleContentRequest {
        onFilesSelected(it)
    }

    /**
     * Receives the trimmer's result; only an OK result whose "paths" array is non-empty is turned
     * into evidence.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val paths = result.data?.getStringArrayExtra("paths")
            if (!paths.isNullOrEmpty()) {
                processTrimmedVideos(paths.toList())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is created in onViewCreated, so every helper below that touches binding
        // assumes the view exists.
        binding = FragmentPublishFormBinding.bind(view)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The delete callback removes the row at the same position from both the adapter and the
        // view model, so both lists must stay in the same order.
        binding.recyclerView.adapter = PublishFormEvidenceAdapter(viewModel.evidences) { _, position ->
            evidenceAdapter?.removeItemAt(position)
            viewModel.deleteEvidenceAt(position)
        }

        // The view model outlives the view, so evidence picked before the view was recreated is
        // shown again here.
        if (viewModel.evidences.isNotEmpty()) {
            refreshUIEvidences()
        }

        // The first stored number is the contact cellphone; the rest are shown as extra numbers
        val items = mutableListOf<CellphoneItem>()
        val cellPhones = viewModel.case.cellPhones
        if (cellPhones != null && cellPhones.size > 1) {
            // Skips only the first number. For example, a stored list of three numbers yields two
            // extra rows; a list of one or none yields no rows.
            cellPhones.takeLast(cellPhones.size - 1)
                .forEach {
                    items.add(CellphoneItem(it))
                }
        }

        binding.extraCellphonesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.extraCellphonesRecyclerView.adapter = ExtraCellphonesAdapter(
            items
        )

        binding.attachmentsButton.setOnClickListener {
            chooseFilesToPublish()
        }

        binding.addFilesButton.setOnClickListener {
            chooseFilesToPublish()
        }

        binding.submitButton.setOnClickListener {
            requireActivity().hideKeyboard(view)
            onSubmit()
        }

        // The picker dialogs open on focus gain as well as on a click, so each field behaves as a
        // selector, not as a text input.
        binding.typeCaseEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) showTypeCaseDialog()
        }
        binding.typeCaseEditText.setSafeOnClickListener {
            showTypeCaseDialog()
        }

        binding.departmentCaseEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) showDepartmentCaseDialog()
        }
        binding.departmentCaseEditText.setSafeOnClickListener {
            showDepartmentCaseDialog()
        }

        binding.dateCaseEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) showDateCaseDialog()
        }
        binding.dateCaseEditText.setSafeOnClickListener {
            showDateCaseDialog()
        }

        binding.hourCaseEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) showHourCaseDialog()
        }
        binding.hourCaseEditText.setSafeOnClickListener {
            showHourCaseDialog()
        }

        // The counter starts from whatever text the field already holds and is kept current by the
        // watcher below; the length filter caps input at 280 characters, so the counter never
        // shows more than 280/280.
        binding.wordCounterText.text = "${binding.descriptionCaseEditText.text.length}/280"
        binding.descriptionCaseEditText.filters = arrayOf(InputFilter.LengthFilter(280))

        binding.descriptionCaseEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Typing clears any validation error shown on the description, so the message
                    // disappears once the user starts fixing it.
                    binding.descriptionCaseLayout.error = null
                    binding.descriptionCaseLabel.setAsError(false)
                    binding.wordCounterText.text = "${s?.length}/280"
                }
            }
        )

        binding.contactCellphoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Undoes the red text and error state that the phoneNumberCaseError observer sets
                // when the contact number is invalid.
                binding.contactCellCaseLayout.error = null
                binding.contactCellCaseLabel.setAsError(false)
                binding.contactCellphoneEditText.setTextColor(requireContext().getColor(R.color.textColor))
            }
        })

        binding.addMoreCellphonesButton.setOnClickListener {
            // New extra rows can be added only while fewer than four exist.
            if (extraCellphonesAdapter?.itemCount!! < 4) {
                extraCellphonesAdapter?.addItem(CellphoneItem())
            }
        }

        setupShowErrorMessageObserver(fragment = this, state = viewModel)

        // The view model publishes only the newly added items, so they are appended to the adapter
        // rather than replacing its list.
        viewModel.addMoreItems.observe(viewLifecycleOwner) { newItems ->
            evidenceAdapter?.addItems(newItems)
            refreshUIEvidences()
        }

        viewModel.deletedItems.observe(viewLifecycleOwner) {
            refreshUIEvidences()
        }

        viewModel.categoriesData.observe(viewLifecycleOwner) {
        }

        // Selecting the profile's department needs both the profile and the department list, so
        // this observer and the departments observer both call updateSelectedDepartment and
        // whichever data arrives second completes the selection.
        viewModel.profileData.observe(viewLifecycleOwner) { profile ->
            updateSelectedDepartment()
            if (!profile?.district.isNullOrEmpty())
                binding.districtCaseEditText.text = profile?.district.toString()
            binding.contactCellphoneEditText.setText(profile?.cellphone)
        }

        viewModel.departmentsData.observe(viewLifecycleOwner) {
            updateSelectedDepartment()
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.lyLoading.visibility = it.toVisibility()
        }

        // Navigation to the confirmation screen happens only once the posted case has an id.
        viewModel.postCaseSuccessfully.observe(viewLifecycleOwner) {
            viewModel.case.id?.let {
                findNavController().navigate(
                    PublishFormFragmentDirections
                        .actionNavigationPublishFormFragmentToConfirmCasePostFragment(viewModel.case.id!!)
                )
            }

        }

        // Each error observer receives null when the field is valid, which clears both the layout
        // message and the label's error style.
        viewModel.typeCaseError.observe(viewLifecycleOwner) {
            binding.caseTypeLayout.error = it
            binding.caseTypeLabel.setAsError(it != null)
        }

        viewModel.titleCaseError.observe(viewLifecycleOwner) {
            binding.titleCaseEditText.error = it
        }

        viewModel.dateCaseError.observe(viewLifecycleOwner) {
            binding.dateCaseLayout.error = it
            binding.dateCaseLabel.setAsError(it != null)
        }

        viewModel.hourCaseError.observe(viewLifecycleOwner) {
            binding.hourCaseLayout.error = it
            binding.hourCaseLabel.setAsError(it != null)
        }

        viewModel.departmentCaseError.observe(viewLifecycleOwner) {
            binding.departmentLayout.error = it
            binding.departmentLabel.setAsError(it != null)
        }

        viewModel.districtCaseError.observe(viewLifecycleOwner) {
            binding.districtCaseEditText.error = it
        }

        viewModel.descriptionCaseError.observe(viewLifecycleOwner) {
            binding.descriptionCaseLayout.error = it
            binding.descriptionCaseLabel.setAsError(it != null)
        }

        viewModel.phoneNumberCaseError.observe(viewLifecycleOwner) {
            binding.contactCellCaseLayout.error = it
            binding.contactCellCaseLabel.setAsError(it != null)
            binding.contactCellphoneEditText.setTextColor(requireContext().getColor(if (it != null) R.color.emphasisRed else R.color.textColor))
        }

        // Every config emission resets the attachment limit and reruns loadEvidencesFromArgs;
        // because that method clears the arguments, only the first run adds items from them.
        parentViewModel.config.observe(viewLifecycleOwner) {
            // The limit is stored as a string in the config map and parsed here;
            // refreshUIEvidences and addEvidences compare against this value.
            viewModel.maxAttachments = (it["limit_attachments_upload"] as String).toInt()
            loadEvidencesFromArgs()
        }

        // Trimmed paths can also come back through the shared view model; processTrimmedVideos
        // resets that stream to an empty list, which the next call ignores.
        parentViewModel.trimmedVideos.observe(viewLifecycleOwner) { paths ->
            processTrimmedVideos(paths)
        }
    }

    /**
     * Paired with onPause: the case saved on pause is written back into the text fields on resume.
     */
    override fun onResume() {
        super.onResume()
        updateUI()
    }

    override fun onPause() {
        super.onPause()
        saveDataFromUI()
    }

    /**
     * Opens a list dialog of categories with the current selection marked; picking a row stores
     * the category, shows its name and closes the dialog.
     */
    private fun showTypeCaseDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_case_types, null)

        val dialogAdapter = CaseCategoryAdapter(
            viewModel.categoriesData.value!!,
            requireContext(),
            viewModel.selectedCategory?.id ?: ""
        )

        val listView: ListView = view.findViewById(R.id.lv_departments)
        listView.adapter = dialogAdapter
        listView.dividerHeight = 1

        val alertDialog = AlertDialog.Builder(requireContext(), R.style.Theme_PublishFormDialogTheme)
            .setView(view)
            .show()

        listView.setOnItemClickListener { _, _, position, _ ->
            binding.caseTypeLayout.error = null
            binding.caseTypeLabel.setAsError(false)

            // The clicked position indexes the same list that was given to the adapter, so the
            // dialog's rows and categoriesData must match.
            val category = viewModel.categoriesData.value!![position]
            viewModel.selectedCategory = category
            binding.typeCaseEditText.setText(category.name)
            alertDialog.dismiss()
        }
    }

    /**
     * Works like the type dialog, but for departments; the current selectedDepartment is passed so
     * the adapter can mark it.
     */
    private fun showDepartmentCaseDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_deparments, null)

        val dialogAdapter = PublishFormDepartmentAdapter(
            viewModel.departmentsData.value!!,
            requireContext(),
            viewModel.selectedDepartment
        )

        val listView: ListView = view.findViewById(R.id.lv_departments)
        listView.adapter = dialogAdapter
        listView.dividerHeight = 1

        val alertDialog = AlertDialog.Builder(requireContext(), R.style.Theme_PublishFormDialogTheme)
            .setView(view)
            .show()

        listView.setOnItemClickListener { _, _, position, _ ->
            binding.departmentLayout.error = null
            binding.departmentLabel.setAsError(false)

            viewModel.selectedDepartment = viewModel.departmentsData.value!![position]

            viewModel.selectedDepartment?.let {
                binding.departmentCaseEditText.setText(it.name)
            }
            alertDialog.dismiss()
        }
    }

    private fun showDateCaseDialog() {
        // The config value is the number of days back that may be chosen, parsed with toInt below.
        val limitWhen = parentViewModel.config.value?.get("limit_case_when").toString()
        val builder = MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.when_it_happened)

        val calendar = Calendar.getInstance()

        // Only dates between today and the configured number of days back can be picked
        val constraintBuilder = CalendarConstraints.Builder()
        // The validator disables dates after now, and the start and end bounds limit the visible
        // range. For example, with a limit of 30, the start is 30 days before the current moment.
        constraintBuilder.setValidator(DateValidatorPointBackward.now())
        constraintBuilder.setEnd(calendar.timeInMillis)
        calendar.add(Calendar.DAY_OF_MONTH, -limitWhen.toInt())
        constraintBuilder.setStart(calendar.timeInMillis)
        builder.setCalendarConstraints(constraintBuilder.build())

        // Reopening the picker preselects the date chosen earlier.
        viewModel.dateCase?.let {
            builder.setSelection(it)
        }

        val datePicker = builder.build()
            .also {
                it.show(parentFragmentManager, null)
            }

        datePicker.addOnPositiveButtonClickListener {
            binding.dateCaseLayout.error = null
            binding.dateCaseLabel.setAsError(false)

            // The picker returns a selection in milliseconds; it is kept as-is so it can be
            // preselected next time, and only the text field shows the formatted date.
            viewModel.dateCase = it

            binding.dateCaseEditText.setText(it.toFormattedDate())
        }
    }

    private fun showHourCaseDialog() {
        // With no hour chosen yet, the picker opens at the current time.
        val hour = viewModel.hourCase ?: LocalDateTime.now().hour
        val minute = viewModel.minuteCase ?: LocalDateTime.now().minute

        val builder = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(hour)
            .setMinute(minute)
            .setTitleText(R.string.when_it_happened)

        val timePicker = builder.build()
            .also {
                it.show(parentFragmentManager, null)
            }

        timePicker.addOnPositiveButtonClickListener {
            binding.hourCaseLayout.error = null
            binding.hourCaseLabel.setAsError(false)
            viewModel.hourCase = timePicker.hour
            viewModel.minuteCase = timePicker.minute
            // Pads both parts to two digits for display; for example hour 9 and minute 5 show as
            // "09:05".
            binding.hourCaseEditText.setText(String.format("%02d:%02d", viewModel.hourCase, viewModel.minuteCase))
        }
    }

    /**
     * Reads evidence from three optional arguments: "evidence_paths" holds file paths,
     * "evidence_uris" holds URI strings, and "direct_path" holds one file path.
     */
    private fun loadEvidencesFromArgs() {
        // Files given by path are checked for type and size; a wrong type shows a snackbar, but an
        // entry that fails the size check is skipped without a message.
        arguments?.getStringArray("evidence_paths")?.let {
            val evidences = ArrayList<EvidenceItem>()

            it.forEach { path ->
                val uri = Uri.fromFile(File(path))
                if (isValidFileType(uri)) {
                    if (isValidSize(uri)) {
                        evidences.add(EvidenceItem(uri = uri))
                    }
                } else {
                    requireActivity().showSnackBar(getString(R.string.file_type_not_allowed))
                }
            }

            addEvidences(evidences)
        }

        // URIs that fail only the size check are split: videos are collected for the trimmer, and
        // anything else is counted so that one error snackbar is shown for all of them.
        arguments?.getStringArray("evidence_uris")?.let {
            var errorsCount = 0
            val evidences = ArrayList<EvidenceItem>()
            val videos = ArrayList<String>()

            it.forEach { path ->
                val uri = Uri.parse(path)
                if (isValidFileType(uri)) {
                    if (isValidSize(uri)) {
                        evidences.add(EvidenceItem(uri = uri))
                    } else {
                        if (uri.getFileType(requireContext()) == EvidenceItemType.VIDEO) {
                            videos.add(path)
                        } else {
                            errorsCount ++
                        }
                    }
                } else {
                    requireActivity().showSnackBar(getString(R.string.file_type_not_allowed))
                }
            }

            if (errorsCount > 0) {
                requireActivity().showSnackBar(getString(R.string.validation_error_msg))
            }

            addEvidences(evidences)

            // The trimmer opens only if room is left after the valid files were added. For
            // example, with a limit of 5 and 5 evidences already held, oversized videos are
            // dropped.
            if ((viewModel.evidences.size < viewModel.maxAttachments) && videos.size > 0) {
                CoroutineScope(Dispatchers.Main).launch {
                    openVideoTrimmer(videos)
                }
            }
        }

        // The direct path is added with no type or size check, subject only to the attachment cap
        // in addEvidences.
        arguments?.getString("direct_path")?.let {
            val uri = Uri.fromFile(File(it))
            addEvidences(listOf(EvidenceItem(uri = uri)))
        }

        // Clearing the arguments stops a later config emission from loading the same files again.
        arguments?.clear()
    }

    /**
     * Trimmed videos are added with no further size check; afterwards the shared trimmedVideos
     * list is emptied so the same paths are not added twice.
     */
    private fun processTrimmedVideos(paths: List<String>) {
        if (paths.isEmpty()) {
            return
        }

        val evidences = ArrayList<EvidenceItem>()
        paths.forEach { path ->
            val uri = Uri.parse(path)
            evidences.add(EvidenceItem(uri = uri))
        }
        addEvidences(evidences)
        parentViewModel.setTrimmedVideos(emptyList())
    }

    /**
     * Stops quietly unless the profile, its department and the department list are all present; if
     * no department id matches, the selection becomes null and the text field keeps its old value.
     */
    private fun updateSelectedDepartment() {
        val profile = viewModel.profileData.value ?: return
        val profileDepartment = profile.department ?: return
        val departments = viewModel.departmentsData.value ?: return
        viewModel.selectedDepartment = departments.firstOrNull { it.id == profileDepartment }
        viewModel.selectedDepartment?.let {
            binding.departmentCaseEditText.setText(it.name)
        }
    }

    /**
     * Toggles between the empty and the filled attachments layouts. With a limit of 5, holding 5
     * evidences hides the attachments button so no more can be picked from there.
     */
    private fun refreshUIEvidences() {
        if (viewModel.evidences.isEmpty()) {
            binding.noAttachmentsLayout.visibility = View.VISIBLE
            binding.attachmentsLayout.visibility = View.GONE
        } else {
            binding.noAttachmentsLayout.visibility = View.GONE
            binding.attachmentsLayout.visibility = View.VISIBLE

            if (viewModel.evidences.size >= viewModel.maxAttachments) {
                binding.attachmentsButton.visibility = View.GONE
            } else {
                binding.attachmentsButton.visibility = View.VISIBLE
            }
        }
    }

    private fun updateUI() {
        binding.titleCaseEditText.text = viewModel.case.title ?: ""
        binding.districtCaseEditText.text = viewModel.case.district ?: ""
        binding.referenceCaseEditText.text = viewModel.case.reference ?: ""
    }

    /**
     * Copies the form into the view model's case. It runs on pause and again before submitting, so
     * validation always sees the current fields.
     */
    private fun saveDataFromUI() {
        // The contact number always goes first, followed by the non-blank extra numbers in row
        // order; this is the order that onViewCreated relies on when it rebuilds the extra rows.
        val cellPhones = mutableListOf<String>(binding.contactCellphoneEditText.text.toString())

        extraCellphonesAdapter?.items?.forEach {
            val cellphone = it.cellphone
            if (cellphone != null && cellphone.trim().isNotEmpty()) {
                cellPhones.add(cellphone)
            }
        }

        viewModel.case.type = viewModel.selectedCategory?.id
        viewModel.case.title = binding.titleCaseEditText.text.toString().trim()
        viewModel.case.type = viewModel.selectedCategory?.id
        viewModel.case.department = viewModel.selectedDepartment?.id
        viewModel.case.district = binding.districtCaseEditText.text.toString().trim()
        viewModel.case.reference = binding.referenceCaseEditText.text.toString().trim()
        viewModel.case.desc = binding.descriptionCaseEditText.text.toString().trim()
        viewModel.case.cellPhones = cellPhones
        // The case is public exactly when the anonymous switch is off.
        viewModel.case.isPublic = !binding.isAnonymousSwitch.isChecked
        // The date is stored as the displayed text, not as the picker's millisecond value.
        viewModel.case.date = binding.dateCaseEditText.text.toString()
        if (viewModel.hourCase != null && viewModel.minuteCase != null) {
            // Built from the stored integers without padding; for example hour 9 and minute 5 give
            // "9:5:00". Nothing is written until both parts are set.
            viewModel.case.hour = "${viewModel.hourCase}:${viewModel.minuteCase}:00"
        }
    }

    private fun chooseFilesToPublish() {
        // From Android 13 (TIRAMISU) onward, the read-storage permission is not checked and the
        // picker opens directly.
        val needsStoragePermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        if (needsStoragePermission && !hasReadStoragePermission()) {
            requestPermissions()
        } else {
            mRequestSelectFiles.launch(Constants.SUPPORTED_ATTACHMENTS)
        }
    }

    /**
     * A null list does nothing. Otherwise it uses the same split as the URI arguments: valid files
     * are added, oversized videos go to the trimmer, and other oversized files produce one error
     * snackbar.
     */
    private fun onFilesSelected(uris: List<Uri>?) {
        uris?.let { list ->
            var errorsCount = 0
            val evidences = ArrayList<EvidenceItem>()
            val videos = ArrayList<String>()

            list.forEach { uri ->
                if (isValidFileType(uri)) {
                    if (isValidSize(uri)) {
                        evidences.add(EvidenceItem(uri = uri))
                    } else {
                        if (uri.getFileType(requireContext()) == EvidenceItemType.VIDEO) {
                            videos.add(uri.toString())
                        } else {
                            errorsCount ++
                        }
                    }
                } else {
                    requireActivity().showSnackBar(getString(R.string.file_type_not_allowed))
                }
            }

            if (errorsCount > 0) {
                requireActivity().showSnackBar(getString(R.string.validation_error_msg))
            }

            addEvidences(evidences)

            if ((viewModel.evidences.size < viewModel.maxAttachments) && videos.size > 0) {
                openVideoTrimmer(videos)
            }
        }
    }

    /**
     * Adds at most as many items as the limit leaves room for. For example, with a limit of 5, 3
     * held and 4 new items, only the first 2 are added.
     */
    private fun addEvidences(items: List<EvidenceItem>) {
        if (items.isEmpty()) {
            return
        }

        if ((viewModel.evidences.size + items.size) > viewModel.maxAttachments) {
            val maxRemainingAttachments = viewModel.maxAttachments - viewModel.evidences.size
            viewModel.addEvidences(items.take(maxRemainingAttachments))
        } else {
            viewModel.addEvidences(items)
        }
    }

    /**
     * The trimmer receives the paths in the "VIDEO_PATHS" extra and returns its output through
     * resultLauncher.
     */
    private fun openVideoTrimmer(videos: List<String>) {
        val intent = Intent(activity, VideoTrimmerActivity::class.java)
        intent.putExtra("VIDEO_PATHS", videos.toTypedArray())
        resultLauncher.launch(intent)
    }

    /**
     * A type of OTHER is the only one rejected here; images, PDFs, audio and videos all pass.
     */
    private fun isValidFileType(uri: Uri) = uri.getFileType(requireContext()) != EvidenceItemType.OTHER

    // Videos always fail here; oversized videos are sent to the trimmer instead
    private fun isValidSize(uri: Uri) : Boolean {
        // Picks the size limit by file type from the config map and compares it with the file's
        // size. For example, a limit of "5000" accepts a size of 5000 and rejects 5001.
        val size = uri.fileSize(requireContext())
        val limitSize: String

        when (uri.getFileType(requireContext())) {
            EvidenceItemType.PDF -> limitSize = parentViewModel.config.value?.get("limit_size_upload_pdf") as String
            EvidenceItemType.IMAGE -> limitSize = parentViewModel.config.value?.get("limit_size_upload_photo") as String
            EvidenceItemType.AUDIO -> limitSize = parentViewModel.config.value?.get("limit_size_upload_audio") as String
            else -> return false
        }

        return limitSize.toInt() >= size
    }

    /**
     * Saves the form first, then checks the extra numbers through their adapter and the other
     * fields through the view model; the case is sent only if both checks pass.
     */
    private fun onSubmit() {
        saveDataFromUI()

        var allCellPhonesOK = true
        extraCellphonesAdapter?.let {
            allCellPhonesOK = it.isValid()
        }

        if (viewModel.isValidDataForm() && allCellPhonesOK) {
            viewModel.sendCase(requireContext())
        }
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked; chooseFilesToPublish calls this only below Android
     * 13.
     */
    private fun hasReadStoragePermission(): Boolean {
        return EasyPermissions.hasPermissions(
            requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Asks for storage permission with a rationale; the result comes back through
     * onRequestPermissionsResult under RC_READ_STORAGE_PERM.
     */
    private fun requestPermissions() {
        val request = PermissionRequest.Builder(
            this, RC_READ_STORAGE_PERM, Manifest.permission.READ_EXTERNAL_STORAGE
        ).setRationale(getString(R.string.rationale_ask_again))
            .setTheme(R.style.EasyPermissions)
            .build()
        EasyPermissions.requestPermissions(request)
    }

    /**
     * A plain denial does nothing; only a permanent denial offers the app settings dialog, since
     * the system prompt can no longer be shown.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setTitle(R.string.permissions_required)
                .setRationale(R.string.rationale_ask_again)
                .setThemeResId(R.style.EasyPermissions)
                .build()
                .show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    /**
     * Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        /**
         * The request code that tags the storage permission request built in requestPermissions.
         */
        private const val RC_READ_STORAGE_PERM = 457
    }
}
