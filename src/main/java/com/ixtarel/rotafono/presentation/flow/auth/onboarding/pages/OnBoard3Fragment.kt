/*
 * Final onboarding page, which shows the login screen. It binds the inflated view, decides from
 * shared config whether the Facebook option appears, and wires each button: sign-up and log-in
 * navigate away, and the Facebook and Google buttons call methods on a view model shared with
 * other screens.
 */
package com.ixtarel.rotafono.presentation.flow.auth.onboarding.pages

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentLoginBinding
import com.ixtarel.rotafono.presentation.flow.auth.AuthViewModel
import com.ixtarel.rotafono.presentation.flow.publish.PublishViewModel
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.openUrl
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The layout id passed to the constructor makes Fragment inflate it, so onViewCreated only binds
 * the existing view.
 */
class OnBoard3Fragment : Fragment(R.layout.fragment_login) {

    private var binding: FragmentLoginBinding by autoCleared()

    /**
     * sharedViewModel resolves through Koin at activity scope, so this page gets the same instance
     * as other fragments in the host activity.
     */
    private val parentViewModel: AuthViewModel by sharedViewModel()
    private val publishViewModel: PublishViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Facebook login option is shown only when the remote config flag is "1"
        val config = publishViewModel.config.value
        // A null config or a missing key gives the text "null", so the button stays hidden unless
        // the value prints as exactly "1".
        val showFacebook = config?.get("show_facebook").toString()

        binding = FragmentLoginBinding.bind(view).apply {
            facebookButton.isVisible = showFacebook == "1"
            facebookSpacer.isVisible = showFacebook == "1"

            btnSignUp.setOnClickListener { goToSignUp() }
            loginText.setOnClickListener { goToLogIn() }
            facebookButton.setOnClickListener { parentViewModel.loginWithFacebook() }
            googleButton.setOnClickListener { parentViewModel.loginWithGoogle() }
            termsText.setOnClickListener {
                requireActivity().openUrl("https://radio-app.example/legal")
            }
        }
    }

    private fun goToSignUp() {
        // The action ids start from the onboarding destination, which hosts this page, and
        // findNavController looks up the view tree from the root to find the controller.
        Navigation.findNavController(binding.root).navigate(R.id.action_onBoardingFragment_to_signUpFragment)
    }

    private fun goToLogIn() {
        Navigation.findNavController(binding.root).navigate(R.id.action_onBoardingFragment_to_logInFragment)
    }

    companion object {
        fun newInstance(): OnBoard3Fragment = OnBoard3Fragment()
    }
}
