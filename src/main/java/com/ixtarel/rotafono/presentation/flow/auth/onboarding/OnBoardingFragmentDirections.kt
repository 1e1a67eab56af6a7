/*
 * Builds navigation actions from the onboarding screen to sign-up and to log-in, each an
 * argument-free NavDirections that wraps a fixed action id.
 */
package com.ixtarel.rotafono.presentation.flow.auth.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixtarel.rotafono.R

/**
 * The private constructor leaves the companion functions as the only way to get these directions.
 */
class OnBoardingFragmentDirections private constructor() {
  companion object {
    fun actionOnBoardingFragmentToSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onBoardingFragment_to_signUpFragment)

    fun actionOnBoardingFragmentToLogInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onBoardingFragment_to_logInFragment)
  }
}
