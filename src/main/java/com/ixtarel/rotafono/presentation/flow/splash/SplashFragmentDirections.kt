/*
 * Exposes three navigation actions from the splash destination as argument-free NavDirections,
 * each wrapping a navigation graph action id. The private constructor leaves the companion
 * functions as the only way to get them.
 */
package com.ixtarel.rotafono.presentation.flow.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixtarel.rotafono.R

class SplashFragmentDirections private constructor() {
  companion object {
    fun actionSplashFragmentToSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_signUpFragment)

    fun actionSplashFragmentToLogInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_logInFragment)

    fun actionSplashFragmentToOnBoardingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_onBoardingFragment)
  }
}
