/*
 * Runs a two-step password recovery screen: the user types an email, the fragment copies it into
 * the view model, and only an email that passes validation is sent to recovery. When recovery
 * succeeds, the first layout is hidden and the second is shown. Validation messages come back
 * through emailError onto the text field. The home button starts anonymous login, and its success
 * event makes the host auth activity open the main screen. A confirmation message gets a bold,
 * clickable stretch of text that opens an external bug-report form.
 */
package com.ixtarel.rotafono.presentation.flow.auth.recovery

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.navigation.fragment.findNavController
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentRecoveryBinding
import com.ixtarel.rotafono.presentation.flow.auth.AuthFragment
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.hideKeyboard
import com.ixtarel.rotafono.presentation.utils.ktx.openUrl
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecoveryFragment : AuthFragment(R.layout.fragment_recovery) {
    /**
     * Assigned in onViewCreated, and every listener and observer below reads it, so they all
     * depend on that assignment happening first.
     */
    private var binding: FragmentRecoveryBinding by autoCleared()
    private val viewModel: RecoveryViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentRecoveryBinding.bind(view)

        binding.apply {
            val text =
                requireContext().getString(R.string.recovery_confirm_message)
            val spannableText = SpannableString(text)
            // The span covers the recovery_bug_reports string where it sits inside the
            // confirmation message: it starts at its indexOf and ends at start plus its length.
            // For example, a substring of length 11 found at index 25 gives the range 25 to 36.
            spannableText.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    goToReportBug()
                }
            }, text.indexOf(
                requireContext().getString(R.string.recovery_bug_reports)),
                text.indexOf(requireContext().getString(R.string.recovery_bug_reports)) + requireContext().getString(
                    R.string.recovery_bug_reports).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Uses the same range as the clickable span, so the tappable words are also the bold
            // ones.
            spannableText.setSpan(
                StyleSpan(Typeface.BOLD),
                text.indexOf(requireContext().getString(R.string.recovery_bug_reports)),
                text.indexOf(requireContext().getString(R.string.recovery_bug_reports)) + requireContext().getString(
                    R.string.recovery_bug_reports).length,
                0
            )
            recoveryConfirmMessageTextView.text = spannableText
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
            // goToReportBug would never run.
            recoveryConfirmMessageTextView.movementMethod = LinkMovementMethod.getInstance()

            // Starts disabled and is turned on only by checkDataForm once the email field has
            // text.
            submitButton.isEnabled = false
            submitButton.setOnClickListener {
                requireActivity().hideKeyboard(view)
                onSubmit()
            }

            homeButton.setOnClickListener {
                viewModel.setAnonymousLogin()
            }

            emailEditText.addTextChangedListener {
                checkDataForm()
            }

            cancelButton.setOnClickListener {
                findNavController().popBackStack()
            }
        }

        setupShowErrorMessageObserver(viewModel)

        // Fires after setAnonymousLogin succeeds; authActivity is null-safe, so nothing happens if
        // there is no host auth activity.
        viewModel.setAnonymousLoginUSuccessfully.observe(viewLifecycleOwner) {
            authActivity?.navigateToMainScreen()
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.lyLoading.visibility = it.toVisibility()
        }

        // Switches from the input step to the confirmation step.
        viewModel.recoverySuccessfully.observe(viewLifecycleOwner) {
            binding.step1Layout.visibility = View.GONE
            binding.step2Layout.visibility = View.VISIBLE
        }

        viewModel.emailError.observe(viewLifecycleOwner) {
            binding.emailEditText.error = it
        }
    }

    /**
     * Checks only that the field is non-empty. For example, typing "a" enables the button, and the
     * format error appears only on submit, from isValidDataForm.
     */
    private fun checkDataForm() {
        binding.apply {
            submitButton.isEnabled = emailEditText.text.isNotEmpty()
        }
    }

    private fun onSubmit() {
        viewModel.apply {
            // The text must be copied into viewModel.email before validation, because
            // isValidDataForm reads that field rather than taking an argument.
            email = binding.emailEditText.text.toString()
            if(isValidDataForm()) {
                recovery(email)
            }
        }
    }

    private fun goToReportBug() {
        val url = "https://bugreport.example/form"
        // Uses the nullable activity, so a tap made while the fragment is detached does nothing.
        activity?.openUrl(url)
    }
}
