/*
 * Supplies the single navigation action from the publish form to the case-post confirmation
 * screen. The companion factory wraps a case id in a private NavDirections, whose arguments bundle
 * holds it under "case_id", so the receiving screen must read that key.
 */
package com.ixtarel.rotafono.presentation.flow.publish.form

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixtarel.rotafono.R

class PublishFormFragmentDirections private constructor() {
    private data class ActionNavigationPublishFormFragmentToConfirmCasePostFragment(val caseId: String) :
        NavDirections {
        override val actionId = R.id.action_navigation_publishFormFragment_to_confirmCasePostFragment

        /**
         * The getter builds a new Bundle on each access instead of caching one.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("case_id", this.caseId)
                return result
            }
    }

    companion object {
        fun actionNavigationPublishFormFragmentToConfirmCasePostFragment(caseId: String): NavDirections {
            return ActionNavigationPublishFormFragmentToConfirmCasePostFragment(caseId)
        }
    }
}
