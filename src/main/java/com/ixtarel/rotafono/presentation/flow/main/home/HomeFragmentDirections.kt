/*
 * Builds navigation actions from the home screen to two activities, one with no arguments and one
 * that carries a nullable start-with string. The private constructor leaves the companion
 * factories as the only entry points.
 */
package com.ixtarel.rotafono.presentation.flow.main.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixtarel.rotafono.R

class HomeFragmentDirections private constructor() {
  private data class ActionNavigationHomeToAuthActivity(
    public val EXTRASTARTWITH: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_navigation_home_to_authActivity

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The EXTRA_START_WITH key is written even when the value is null, so the receiving side
        // finds the key holding a null string.
        result.putString("EXTRA_START_WITH", this.EXTRASTARTWITH)
        return result
      }
  }

  public companion object {
    public fun actionNavigationHomeToEditorialNoteActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_editorialNoteActivity)

    public fun actionNavigationHomeToAuthActivity(extraStartWith: String?): NavDirections =
        ActionNavigationHomeToAuthActivity(extraStartWith)
  }
}
