/*
 * Email and password login screen. Submit stays disabled until both fields have text, the email is
 * trimmed, and the view model validates the form before login is called. View-model LiveData
 * drives the loading overlay, the field errors and navigation to the main screen. A password login
 * passes "password" to navigateToMainScreen, while the anonymous login from the cancel button uses
 * the default.
 */
package com.ixtarel.rotafono.presentation.flow.auth.login

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentLogInWithEmailBinding
import com.ixtarel.rotafono.presentation.flow.auth.AuthFragment
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.hideKeyboard
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogInWithEmailFragment : AuthFragment(R.layout.fragment_log_in_with_email) {

    private var binding: FragmentLogInWithEmailBinding by autoCleared()
    private val viewModel by viewModel<LogInWithEmailViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentLogInWithEmailBinding.bind(view)

        binding.run {
            // Starts disabled; checkDataForm re-evaluates it on every text change in either field.
            submitButton.isEnabled = false
            submitButton.setOnClickListener {
                requireActivity().hideKeyboard(view)
                onSubmit()
            }
            emailEditText.addTextChangedListener {
                checkDataForm()
            }
            passwordEditText.addTextChangedListener {
                checkDataForm()
            }
            forgetPasswordTextView.setOnClickListener {
                findNavController().navigate(R.id.action_navigation_logIn_to_recovery)
            }
            cancelButton.setOnClickListener {
                // Cancel logs in anonymously, and its success is handled by the
                // setAnonymousLoginUSuccessfully observer below.
                viewModel.setAnonymousLogin()
            }
        }

        setupShowErrorMessageObserver(this, viewModel)

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.lyLoading.visibility = it.toVisibility()
        }

        viewModel.loginSuccessfully.observe(viewLifecycleOwner) {
            authActivity?.navigateToMainScreen("password")
        }

        viewModel.setAnonymousLoginUSuccessfully.observe(viewLifecycleOwner){
            authActivity?.navigateToMainScreen()
        }

        viewModel.emailError.observe(viewLifecycleOwner) {
            binding.emailEditText.error = it
        }

        viewModel.passwordError.observe(viewLifecycleOwner) {
            binding.passwordEditText.error = it
        }
    }

    /**
     * Only checks for non-empty text, so a whitespace-only email still enables submit. It is
     * trimmed in onSubmit and left to isValidDataForm.
     */
    private fun checkDataForm() {
        binding.run {
            submitButton.isEnabled =
                emailEditText.text.isNotEmpty() && passwordEditText.text.isNotEmpty()
        }
    }

    private fun onSubmit() {
        val emailFinal = binding.emailEditText.text.trim().toString()
        if (emailFinal.length < binding.emailEditText.text.length)
            binding.emailEditText.setText(emailFinal)
        viewModel.email = emailFinal
        viewModel.password = binding.passwordEditText.text

        // login runs only when isValidDataForm returns true; otherwise nothing is sent.
        if (viewModel.isValidDataForm(requireContext())) {
            viewModel.login(viewModel.email, viewModel.password)
        }
    }

}
