/*
 * Runs the app's launch screen and decides which activity opens next, driven by LiveData from
 * SplashViewModel. The observers form a chain: the config result leads to the version check, the
 * login result leads to the profile fetch or to auth, and the profile result leads to a single
 * redirect to cases or main. An outdated version stops the chain and shows an update panel
 * instead. Every navigation finishes the host activity, so the user cannot go back to the splash.
 */
package com.ixtarel.rotafono.presentation.flow.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentSplashBinding
import com.ixtarel.rotafono.presentation.flow.auth.AuthActivity
import com.ixtarel.rotafono.presentation.flow.main.MainActivity
import com.ixtarel.rotafono.presentation.flow.main.cases.CasesActivity
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.isVersionLowerThan
import com.ixtarel.rotafono.presentation.utils.ktx.openUrl
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Each step starts the next from its observer: config, then version check, then login check, then
 * profile, then redirect. Nothing moves until config arrives; a failed config or login check shows
 * its error.
 */
class SplashFragment : Fragment(R.layout.fragment_splash) {
    /**
     * Assigned in onViewCreated, so it must not be read before that.
     */
    private var binding by autoCleared<FragmentSplashBinding>()
    /**
     * A ViewModel outlives configuration changes, so its redirected flag and cached results
     * survive rotation.
     */
    private val viewModel by viewModel<SplashViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentSplashBinding.bind(view)
        // A config or login-check error stops the chain and is shown to the user.
        setupShowErrorMessageObserver(viewModel)

        // LiveData gives its last value to each new observer, so after the view is recreated this
        // block runs again and repeats the login check.
        viewModel.config.observe(viewLifecycleOwner) {
            // A missing key or a non-String value makes this cast throw.
            val version = it["rotafono_android_version"] as String
            // When this returns true, the login check never starts and the splash stays on the
            // update panel.
            if (version.isVersionLowerThan()) {
                showDialogUpdateApp()
            } else {
                viewModel.verifyIsLoggedInOrAnonymous()
            }
        }

        viewModel.isLoggedInOrAnonymous.observe(viewLifecycleOwner) { isLoggedInOrAnonymous ->
            if (isLoggedInOrAnonymous) {
                viewModel.getMyProfile()
            } else {
                goToAuth()
            }
        }

        viewModel.profile.observe(viewLifecycleOwner) {
            // The profile is also given again to a recreated view, and this flag, kept in the
            // ViewModel, limits the redirect to once.
            if (!viewModel.redirected) {
                activityRedirect()
            }
        }
    }

    private fun activityRedirect() {
        // This is set before any activity starts, so a second profile delivery cannot start
        // another redirect.
        viewModel.redirected = true
        // The extra comes from the intent that launched the host activity; "open_my_cases" and
        // "open_message" both lead to cases, and any other value or a missing extra leads to main.
        val clickAction = activity?.intent?.getStringExtra("click_action")
        if (clickAction == "open_my_cases")
            goToCases()
        else if (clickAction == "open_message") {
            goToCases()
        } else {
            goToMain()
        }
    }

    private fun goToAuth() {
        val intent = Intent(context, AuthActivity::class.java)
        startActivity(intent)
        activity?.finish()
    }

    private fun goToCases() {
        val intent = Intent(context, CasesActivity::class.java)
        // If CasesActivity is already in the task, the activities above it are cleared and that
        // instance is brought to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        activity?.finish()
    }

    private fun goToMain() {
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        activity?.finish()
    }

    private fun showDialogUpdateApp() {
        // The store address is built from this app's own package name.
        val rotaFonoAppUrl = "https://play.google.com/store/apps/details?id=${requireContext().packageName}"
        binding.newVersionLayout.root.isVisible = true
        // The only action offered is opening the store, and nothing here moves past the splash.
        binding.newVersionLayout.showMyCaseButton.setSafeOnClickListener {
            activity?.openUrl(rotaFonoAppUrl)
        }
    }

    companion object {
        fun newInstance() = SplashFragment()
    }
}
