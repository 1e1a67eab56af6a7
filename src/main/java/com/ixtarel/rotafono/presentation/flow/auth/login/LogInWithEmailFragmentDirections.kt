/*
 * Provides the recovery action as argument-free NavDirections. The private constructor leaves the
 * companion function as the only way to get it.
 */
package com.ixtarel.rotafono.presentation.flow.auth.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixtarel.rotafono.R

class LogInWithEmailFragmentDirections private constructor() {
  companion object {
    fun actionNavigationLogInToRecovery(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_logIn_to_recovery)
  }
}
