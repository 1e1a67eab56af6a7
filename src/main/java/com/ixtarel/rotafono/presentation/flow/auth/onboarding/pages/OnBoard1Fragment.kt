/*
 * First onboarding page: it inflates a fixed layout with no bindings or click handlers, and
 * newInstance returns a new instance on each call.
 */
package com.ixtarel.rotafono.presentation.flow.auth.onboarding.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtarel.rotafono.R

class OnBoard1Fragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_on_board1, container, false)
    }

    companion object {
        fun newInstance(): OnBoard1Fragment = OnBoard1Fragment()
    }
}
