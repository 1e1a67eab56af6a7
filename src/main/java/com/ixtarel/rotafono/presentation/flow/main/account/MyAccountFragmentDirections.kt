/*
 * Builds the navigation requests for the actions that leave the account screen; they are reached
 * only through the companion factory functions, because the outer constructor is private. Three
 * actions take no arguments and wrap their action id in ActionOnlyNavDirections. The action to the
 * auth activity carries one nullable string.
 */
package com.ixtarel.rotafono.presentation.flow.main.account

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixtarel.rotafono.R

class MyAccountFragmentDirections private constructor() {
  private data class ActionNavigationMyAccountToAuthActivity(
    val EXTRASTARTWITH: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigation_my_account_to_authActivity

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Each read of arguments builds a new Bundle. The key has to match the argument name the
        // navigation graph declares for this action, and a null value is stored as null.
        result.putString("EXTRA_START_WITH", EXTRASTARTWITH)
        return result
      }
  }

  companion object {
    public fun actionNavigationMyAccountToSignUpFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_my_account_to_signUpFragment2)

    public fun actionNavigationMyAccountToAuthActivity(extraStartWith: String?): NavDirections =
        ActionNavigationMyAccountToAuthActivity(extraStartWith)

    public fun actionNavigationMyAccountToCasesActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_my_account_to_casesActivity)

    public fun actionNavigationMyAccountToProfileActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_my_account_to_profileActivity)
  }
}
