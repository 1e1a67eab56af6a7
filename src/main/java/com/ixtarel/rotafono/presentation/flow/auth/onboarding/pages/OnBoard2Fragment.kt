/*
 * Second onboarding page: it only inflates its own fixed layout, and newInstance returns a new,
 * argument-free instance on each call.
 */
package com.ixtarel.rotafono.presentation.flow.auth.onboarding.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtarel.rotafono.R

class OnBoard2Fragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because attaching the view to the container is left to the
        // fragment manager.
        return inflater.inflate(R.layout.fragment_on_board2, container, false)
    }

    companion object {
        fun newInstance(): OnBoard2Fragment = OnBoard2Fragment()
    }
}
