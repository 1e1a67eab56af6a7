/*
 * Builds the navigation action from this screen to the case list activity; the action takes no
 * arguments.
 */
package com.ixtarel.rotafono.presentation.flow.publish.confirm

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixtarel.rotafono.R

/**
 * The private constructor leaves the companion factory as the only entry.
 */
class ConfirmCasePostFragmentDirections private constructor() {
  companion object {
    fun actionConfirmCasePostFragmentToCasesActivity2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_confirmCasePostFragment_to_casesActivity2)
  }
}
