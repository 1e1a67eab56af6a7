/*
 * Lists chat cases and opens a chat screen for the one tapped, passing its id, case id, title,
 * unread count, status and attended flag as intent extras. The list starts from a copy of the view
 * model's items. Changes then arrive through addMoreItems as typed document changes, which are
 * applied to the adapter one by one. On every resume the adapter is cleared and the cases are
 * reloaded. The shared parent view model supplies the user id from its profile data, and the
 * loading and empty states drive two overlay layouts.
 */
package com.ixtarel.rotafono.presentation.flow.main.cases.mycases

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.firestore.DocumentChange
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentMyCasesBinding
import com.ixtarel.rotafono.domain.model.ChatCase
import com.ixtarel.rotafono.presentation.flow.main.cases.CasesViewModel
import com.ixtarel.rotafono.presentation.flow.main.chat.ChatActivity
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

class MyCasesFragment : Fragment(R.layout.fragment_my_cases) {

    private var binding: FragmentMyCasesBinding by autoCleared()

    private val viewModel: MyCasesViewModel by viewModel()
    private val parentViewModel: CasesViewModel by sharedViewModel()

    // region View adapter

    private val adapter: MyCasesAdapter?
        get() = binding.recyclerView.adapter as? MyCasesAdapter

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On Android 13 and later, the notification permission is requested with request code 1
        // every time the view is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.let {
                    ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
                }
        }

        binding = FragmentMyCasesBinding.bind(view)

        // toMutableList makes a new list, so the adapter's edits change this copy and leave
        // viewModel.items as it was.
        val items: MutableList<ChatCase> = viewModel.items.toMutableList()

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = MyCasesAdapter(items) { case, _ ->

            val intent = Intent(activity, ChatActivity::class.java).apply() {
                putExtra("CHAT_ACTIVITY_EXTRA_CHAT_CASE_ID", case.id)
                putExtra("EXTRA_CASE_ID", case.caseId)
                putExtra("CHAT_ACTIVITY_EXTRA_CHAT_CASE_TITLE", case.title)
                // The nullable fields are cast to Serializable? so that the Serializable overload
                // of putExtra is chosen for them.
                putExtra("EXTRA_CHAT_CASE_UNREAD", case.unread as Serializable?)
                putExtra("EXTRA_CHAT_CASE_STATUS", case.status as Serializable?)
                putExtra("EXTRA_CHAT_CASE_ATTENDED_MESSAGE_SENT", case.attendedMessageSent as Serializable?)
            }

            startActivity(intent)
        }

        viewModel.apply {

            addMoreItems.observe(viewLifecycleOwner) {
                for (chatCase in it.orEmpty()) {
                    with(chatCase) {
                        // ADDED cases go to the top, so new cases show first. MODIFIED and REMOVED
                        // find their row by id, and any other type is ignored. Every call goes
                        // through adapter?, so it does nothing if the list holds no
                        // MyCasesAdapter.
                        when (documentChangeType) {
                            DocumentChange.Type.ADDED -> adapter?.addItemToTop(chatCase)
                            DocumentChange.Type.MODIFIED -> adapter?.updateItem(chatCase)
                            DocumentChange.Type.REMOVED -> adapter?.removeItem(chatCase)
                            else -> {}
                        }
                    }
                }
            }

            isLoadingItems.observe(viewLifecycleOwner) {
                binding.lyLoading.visibility = it.toVisibility()
            }

            isEmpty.observe(viewLifecycleOwner) {
                // True shows the empty layout, while false or null hides it with GONE.
                binding.emptyLayout.visibility = when (it) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }

        parentViewModel.apply {

            profileData.observe(viewLifecycleOwner) {
                // Only non-null profiles reach the view model, and a profile whose id is null
                // throws here.
                it?.let { profile ->
                    viewModel.userId = profile.id!!
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume empties the list before reloadMyCases, so the rows come from the fresh load
        // instead of being added to the old ones.
        adapter?.clearItems()
        viewModel.reloadMyCases()
    }

    override fun onDestroy() {
        // The view model's connection is closed before the fragment itself is torn down.
        viewModel.closeConnection()

        super.onDestroy()
    }
}
