/*
 * Renders the account screen: a non-null profile fills in the name, rating, star text, photo and
 * restricted state, while a null profile reveals the not-logged-in layout with its sign-up and
 * login entry points. Profile data, login and logout live in the activity-scoped MainViewModel, so
 * this fragment only draws that state and forwards clicks to it. The screen's own view model
 * tracks new messages, listening only between onResume and onPause. Its userId is set from each
 * non-null profile emission.
 */
package com.ixtarel.rotafono.presentation.flow.main.account

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentMyAccountBinding
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.presentation.flow.main.MainViewModel
import com.ixtarel.rotafono.presentation.flow.publish.PublishViewModel
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.openUrl
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyAccountFragment : Fragment(R.layout.fragment_my_account) {

    private var binding by autoCleared<FragmentMyAccountBinding>()
    private val viewModel by viewModel<MyAccountViewModel>()
    /**
     * Both shared view models are scoped to the host activity, so profile and config state survive
     * leaving and re-entering this screen.
     */
    private val parentViewModel by sharedViewModel<MainViewModel>()
    private val publishViewModel by sharedViewModel<PublishViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once at view creation. A missing config or key gives null, which hides the Facebook
        // controls; only a value whose text is exactly "1" shows them.
        val showFacebook = publishViewModel.config.value?.get("show_facebook")?.toString()

        binding = FragmentMyAccountBinding.bind(view)
        binding.notLoginLayout.facebookButton.isVisible = showFacebook == "1"
        binding.notLoginLayout.facebookSpacer.isVisible = showFacebook == "1"

        binding.myCasesButton.setOnClickListener {
            findNavController().navigate(R.id.action_navigation_my_account_to_casesActivity)
        }
        binding.bugReportButton.setOnClickListener {
            goToReportBug()
        }
        binding.profileButton.setOnClickListener {
            findNavController().navigate(R.id.action_navigation_my_account_to_profileActivity)
        }
        binding.logOutButton.setOnClickListener {
            parentViewModel.logout()
        }
        binding.notLoginLayout.facebookButton.setOnClickListener {
            parentViewModel.loginWithFacebook()
        }
        binding.notLoginLayout.googleButton.setOnClickListener {
            parentViewModel.loginWithGoogle()
        }

        // Sign-up and the login text below open the same auth destination; only the string
        // argument tells it which mode to start in.
        binding.notLoginLayout.btnSignUp.setOnClickListener {
            val action =
                MyAccountFragmentDirections.actionNavigationMyAccountToAuthActivity("EXTRA_START_WITH_SIGN_UP")
            findNavController().navigate(action)
        }

        binding.notLoginLayout.loginText.setOnClickListener {
            val action =
                MyAccountFragmentDirections.actionNavigationMyAccountToAuthActivity("EXTRA_START_WITH_EMAIL_LOGIN")
            findNavController().navigate(action)
        }

        binding.notLoginLayout.termsText.setOnClickListener {
            requireActivity().openUrl("https://company.example/legal")
        }

        // Draws the current profile right away so the screen is filled before the observer below
        // runs.
        updateUI(parentViewModel.profileData.value)
        setupShowErrorMessageObserver(this, viewModel)

        // A true value swaps in the badged cases icon and false restores the plain one.
        viewModel.hasNewMessage.observe(viewLifecycleOwner) { hasNewMessage: Boolean ->
            val blackIcon = requireContext().getDrawable(R.drawable.ic_case)
            val redIcon = requireContext().getDrawable(R.drawable.ic_case_badge)
            binding.myCasesButton.icon = if (hasNewMessage) redIcon else blackIcon
        }

        // Every profile emission redraws the screen. A non-null profile also passes its id to the
        // screen's view model.
        parentViewModel.profileData.observe(viewLifecycleOwner) {
            updateUI(it)
            it?.let { viewModel.userId = it.id!! }
        }

        // A logout emission only reveals the not-logged-in layout; the other views keep whatever
        // they last showed.
        parentViewModel.logout.observe(viewLifecycleOwner) {
            binding.notLoginLayout.root.isVisible = true
        }
    }

    /**
     * The not-logged-in layout is visible exactly when the profile is null. Every other view is
     * changed only for a non-null profile.
     */
    private fun updateUI(profile: Profile?) {
        if (profile == null)
            binding.notLoginLayout.root.isVisible = true
        else
            binding.notLoginLayout.root.isVisible = false
        profile?.let {
            binding.nameTextView.text = "${it.firstname} ${it.lastname}"
            // Null stars are drawn as an empty rating.
            binding.ratingBar.rating = (it.stars ?: 0).toFloat()

            // Only isActive == true counts as active, so a null isActive is handled like a
            // restricted account and disables the cases button.
            binding.myCasesButton.isEnabled = it.isActive == true
            if (it.isActive == true) {
                // Exactly 1 star picks the singular string; any other count, for example 3, is
                // formatted into the plural string.
                binding.starsCountTextView.text = if (it.stars == 1)
                    String.format(requireContext().getString(R.string.your_have_one_star), it.stars)
                else
                    String.format(requireContext().getString(R.string.your_have_n_stars), it.stars)
                binding.ratingWrapper.isVisible = true
                binding.restrictedTextView.isVisible = false
                binding.alertTextView.isVisible = false
            } else {
                binding.starsCountTextView.text =
                    requireContext().getString(R.string.your_account_has_been_restricted)
                binding.ratingWrapper.isVisible = false
                binding.alertTextView.isVisible = true
                binding.restrictedTextView.isVisible = true
            }

            // A null photoUrl sets the default icon directly. Otherwise Glide shows that icon
            // while it loads and again if loading fails.
            profile.photoUrl?.let {
                Glide
                    .with(requireContext())
                    .load(it)
                    .placeholder(R.drawable.ic_profile)
                    .error(R.drawable.ic_profile)
                    .fitCenter()
                    .into(binding.profileImageView)
            } ?: binding.profileImageView.setImageResource(R.drawable.ic_profile)
        }
    }

    /**
     * Starts new-message listening each time the screen resumes; onPause closes it, so the pair
     * must stay balanced.
     */
    override fun onResume() {
        super.onResume()
        viewModel.listenNewMessage()
    }

    override fun onPause() {
        viewModel.closeHasNewMessage()
        super.onPause()
    }


    /**
     * Opens an external bug-report form in the host activity; nothing happens if the fragment is
     * detached and activity is null.
     */
    private fun goToReportBug() {
        activity?.openUrl("https://docs.google.com/forms/d/e/1FAIpQLSfIqNkAQp6D-JattwlhYFE--LjZ5GWxavGVQNXHSSaQt4T7tA/viewform?vc=0&c=0&w=1&flr=0")
    }
}
