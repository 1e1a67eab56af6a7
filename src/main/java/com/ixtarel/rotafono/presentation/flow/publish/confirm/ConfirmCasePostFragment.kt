/*
 * Shows the screen reached after a case is posted and offers three ways out: open the case's chat,
 * return home, or go to the case list. The case id is read from the fragment arguments in
 * onViewCreated and stored on the view model, which fetches the case when the show button is
 * tapped. Each way out finishes the host activity, so this screen does not stay in the back stack.
 */
package com.ixtarel.rotafono.presentation.flow.publish.confirm

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentConfirmCasePostBinding
import com.ixtarel.rotafono.presentation.flow.main.chat.ChatActivity
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfirmCasePostFragment : Fragment(R.layout.fragment_confirm_case_post) {
    private var binding by autoCleared<FragmentConfirmCasePostBinding>()
    private val viewModel: ConfirmCasePostViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentConfirmCasePostBinding.bind(view).apply {
            showMyCaseButton.setOnClickListener { viewModel.getMyCase() }
            homeTextView.setOnClickListener { activity?.finish() }
            myCasesTextView.setOnClickListener{
                // Navigates by the raw action id and then finishes the current activity, so Back
                // from the case list does not return here.
                findNavController().navigate(R.id.action_confirmCasePostFragment_to_casesActivity2)
                activity?.finish()
            }
        }
        // A case whose chat cannot be had is told to the user.
        setupShowErrorMessageObserver(viewModel)
        viewModel.apply {
            // Read straight from the arguments rather than through ConfirmCasePostFragmentArgs. If
            // the key is absent, the id stays null and the show button does nothing.
            caseId = arguments?.getString("case_id")
            // Observed with viewLifecycleOwner, so delivery stops when this view is destroyed.
            // Each emitted case opens its chat with its id and title, then closes this activity.
            chatCase.observe(viewLifecycleOwner, { cc ->
                Intent(activity, ChatActivity::class.java).apply {
                    putExtra("CHAT_ACTIVITY_EXTRA_CHAT_CASE_ID", cc.id)
                    putExtra("CHAT_ACTIVITY_EXTRA_CHAT_CASE_TITLE", cc.title)
                    startActivity(this)
                }
                activity?.finish()
            })
        }
    }
}
