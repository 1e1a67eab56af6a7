/*
 * Runs the sign-up screen: it keeps the submit button enabled only while the required fields are
 * filled in, and it hands the form to the view model on submit. It also shows the view model's
 * field errors, loading state and navigation events on the views. Every text field and the terms
 * checkbox call checkDataForm when they change. onSubmit copies the current values into the view
 * model, asks it to validate them with a Context, and calls signup only if they pass. Every
 * observer is tied to viewLifecycleOwner, so it reacts only while the fragment's view exists.
 */
package com.ixtarel.rotafono.presentation.flow.auth.signup

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentSignUpBinding
import com.ixtarel.rotafono.presentation.flow.auth.AuthFragment
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.hideKeyboard
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpFragment : AuthFragment(R.layout.fragment_sign_up) {

    private var binding: FragmentSignUpBinding by autoCleared()

    private val viewModel: SignUpViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSignUpBinding.bind(view)

        // The button starts disabled because checkDataForm runs only after a text or checkbox
        // change, so an untouched form cannot be submitted.
        binding.submitButton.isEnabled = false

        binding.submitButton.setOnClickListener {
            requireActivity().hideKeyboard(view)
            onSubmit()
        }
        binding.cancelButton.setOnClickListener {
            viewModel.setAnonymousLogin()
        }

        binding.firstNameEditText.addTextChangedListener {
            checkDataForm()
        }
        binding.lastNameEditText.addTextChangedListener {
            checkDataForm()
        }
        binding.emailEditText.addTextChangedListener {
            checkDataForm()
        }
        binding.cellphoneEditText.addTextChangedListener {
            checkDataForm()
        }
        binding.passwordEditText.addTextChangedListener {
            // A confirm-password error compares against the password, so it is reset whenever the
            // password changes and is not left showing a stale mismatch.
            binding.rePasswordEditText.error = ""
            checkDataForm()
        }
        binding.rePasswordEditText.addTextChangedListener {
            checkDataForm()
        }
        binding.termsCheckbox.setOnCheckedChangeListener { _, _ ->
            binding.termsErrorTextView.isVisible = false
            // Any change to the checkbox, checked or unchecked, hides the terms error until
            // termsError emits again.
            checkDataForm()
        }
        binding.termsTextView.setOnClickListener {
            // Tapping the label toggles the checkbox, which fires the checked-change listener
            // above, so the error is hidden and the form is rechecked.
            binding.termsCheckbox.toggle()
        }

        setupShowErrorMessageObserver(viewModel)
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.lyLoading.visibility = it.toVisibility()
        }
        viewModel.signUpSuccessfully.observe(viewLifecycleOwner) {
            // Sign-up success passes "password" to navigateToMainScreen, while the anonymous path
            // below passes no argument.
            authActivity?.navigateToMainScreen("password")
        }
        viewModel.setAnonymousLoginUSuccessfully.observe(viewLifecycleOwner) {
            authActivity?.navigateToMainScreen()
        }
        //VALIDATIONS
        viewModel.firstNameError.observe(viewLifecycleOwner) {
            binding.firstNameEditText.error = it
        }
        viewModel.lastNameError.observe(viewLifecycleOwner) {
            binding.lastNameEditText.error = it
        }
        viewModel.emailError.observe(viewLifecycleOwner) {
            binding.emailEditText.error = it
        }
        viewModel.phoneError.observe(viewLifecycleOwner) {
            binding.cellphoneEditText.error = it
        }
        viewModel.passwordError.observe(viewLifecycleOwner) {
            binding.passwordEditText.error = it

        }
        viewModel.rePasswordError.observe(viewLifecycleOwner) {
            binding.rePasswordEditText.error = it
        }
        viewModel.termsError.observe(viewLifecycleOwner) {
            binding.termsErrorTextView.setText(it)
            binding.termsErrorTextView.isVisible = true
        }
    }

    // The phone number is optional, so it does not gate the submit button
    internal fun checkDataForm() {
        // Required fields must be non-empty and terms checked; for example, five filled fields
        // with the box unchecked keeps the button disabled, and an empty cellphone field does not
        // matter.
        binding.submitButton.isEnabled = binding.firstNameEditText.text.isNotEmpty()
                && binding.lastNameEditText.text.isNotEmpty()
                && binding.emailEditText.text.isNotEmpty()
                && binding.passwordEditText.text.isNotEmpty()
                && binding.rePasswordEditText.text.isNotEmpty()
                && binding.termsCheckbox.isChecked
    }

    private fun onSubmit() {
        // The values are copied first so that the view model holds the current form when
        // isValidDataForm runs.
        viewModel.firstName = binding.firstNameEditText.text
        viewModel.lastName = binding.lastNameEditText.text
        viewModel.email = binding.emailEditText.text
        viewModel.phone = binding.cellphoneEditText.text
        viewModel.password = binding.passwordEditText.text
        viewModel.rePassword = binding.rePasswordEditText.text
        viewModel.isTermsChecked = binding.termsCheckbox.isChecked

        // If validation fails, signup is not called and this method sets no error itself.
        if (viewModel.isValidDataForm(requireContext())) {
            viewModel.signup(
                firstname = viewModel.firstName,
                lastname = viewModel.lastName,
                email = viewModel.email,
                phone = viewModel.phone,
                password = viewModel.password,
                isTerms = viewModel.isTermsChecked
            )
        }
    }
}
