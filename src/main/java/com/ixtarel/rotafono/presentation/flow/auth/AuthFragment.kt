/*
 * Base fragment that gives its host AuthActivity, or null while it is not added to an activity.
 */
package com.ixtarel.rotafono.presentation.flow.auth

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

open class AuthFragment(@LayoutRes resId: Int) : Fragment(resId) {
    val authActivity
        get() = if (isAdded) requireActivity() as AuthActivity else null
}
