/*
 * Shows a paged list of editorial notes filtered by the section or tag slug passed in the hosting
 * activity's intent, and lets the user open a note, open another tag's list, pull to refresh, or
 * share the list. The fragment copies the slug into the view model and starts the first load. The
 * adapter is built over the view model's homeItems list, and each new page arrives through
 * addDataItems, which the fragment appends to the adapter. Scrolling near the end asks for the
 * next page through the pagination listener, which checks the loading and last-page flags first,
 * and the loading flag is also mirrored into the adapter.
 */
package com.ixtarel.rotafono.presentation.flow.main.notes.list

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentEditorialNoteListBinding
import com.ixtarel.rotafono.presentation.flow.main.notes.detail.EditorialNoteDetailActivity
import com.ixtarel.rotafono.presentation.utils.PaginationScrollListener
import com.ixtarel.rotafono.presentation.utils.analytics.AppAnalytics
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.slugify
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditorialNoteListFragment : Fragment(R.layout.fragment_editorial_note_list) {
    /**
     * Set in onViewCreated from the inflated view; every other member reaches the views through
     * it.
     */
    private var binding: FragmentEditorialNoteListBinding by autoCleared()
    private val viewModel: EditorialNoteListViewModel by viewModel()
    private val analytics: AppAnalytics by inject()

    /**
     * Null when the recycler has no adapter or a different type of adapter, so each adapter call
     * below is skipped rather than failing in that case.
     */
    private val noteListAdapter get() = binding.recyclerView.adapter as? EditorialNoteListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected below are called and the
        // share item appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentEditorialNoteListBinding.bind(view)
        setupShowErrorMessageObserver(viewModel)

        // Without either extra, no load is started here.
        activity?.intent?.getStringExtra("note_section_slug")?.let {
            viewModel.category = it
            viewModel.reloadHomeItems()
        }
        activity?.intent?.getStringExtra("note_tag_slug")?.let {
            viewModel.tag = it
            viewModel.reloadHomeItems()
        }

        // Recycler View configuration
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = linearLayoutManager
        // The first lambda handles a tap on a note: it opens the detail screen with the note id
        // and logs an event built from the category slug and note slug. The second handles a tap
        // on a tag: it opens a new list screen for that tag, with the slug passed through slugify,
        // and logs the raw slug.
        binding.recyclerView.adapter =
            EditorialNoteListAdapter(viewModel.homeItems, { item,_  ->
                val intent = Intent(activity, EditorialNoteDetailActivity::class.java)
                intent.putExtra("note_id", item.id)
                startActivity(intent)

                val url = String.format("%s/%s/%s", "https://newsportal.example", item.category.slug, item.slug)
                analytics.submitEvent("tap_nota_detalle", url)
            }, {name, slug, _ ->
                val intent= Intent(activity, EditorialNoteListActivity::class.java).apply {
                    putExtra("note_tag_title", name)
                    putExtra("note_tag_slug", slug.slugify())
                }
                startActivity(intent)

                val url = String.format("%s/%s", "https://newsportal.example", slug)
                analytics.submitEvent("tap_nota_seccion", url)
            })

        // The listener asks for the next page, and isLoading and isLastPage let it hold off while
        // a request runs or after paging has ended.
        binding.recyclerView.addOnScrollListener(object :
            PaginationScrollListener(linearLayoutManager) {
            override fun loadMoreItems() {
                viewModel.loadMoreItems()
            }

            override fun isLoading(): Boolean {
                // A null loading value counts as not loading.
                return viewModel.isLoadingItems().value ?: false
            }

            override fun isLastPage(): Boolean {
                return viewModel.isLastPage()
            }
        })

        binding.swipeContainer.setColorSchemeResources(R.color.primaryColor)
        binding.swipeContainer.setOnRefreshListener {
            val intent = activity?.intent
            // This is the same condition under which onViewCreated starts the first load.
            if (intent?.getStringExtra("note_section_slug") != null || intent?.getStringExtra("note_tag_slug") != null) {
                // reloadHomeItems empties the list this adapter shows: the adapter is told first.
                noteListAdapter?.clearList()
                viewModel.reloadHomeItems()
            }
        }

        viewModel.addDataItems.observe(viewLifecycleOwner, Observer {
            // A batch that arrives during a refresh is the reload's first page. The spinner stops
            // and the adapter is cleared again before the new rows go in, so rows added before the
            // refresh do not remain.
            if (binding.swipeContainer.isRefreshing) {
                binding.swipeContainer.isRefreshing = false
                noteListAdapter?.clearList()
            }
            noteListAdapter?.addItems(it)
        })

        viewModel.isLoadingItems().observe(viewLifecycleOwner, {
            // The adapter's loading state is set in a runnable posted to the recycler's message
            // queue, not directly inside the observer.
            binding.recyclerView.post {
                noteListAdapter?.isLoading = it
            }
        })
    }

    private fun onShare() {

        // The shared link uses the section slug when one is set and otherwise the tag slug under a
        // tag path; the app's via text follows it.
        val host = if (viewModel.category != null) {
            String.format("%s/%s", "https://newsportal.example", viewModel.category)
        } else {
            String.format("%s/tag/%s", "https://newsportal.example", viewModel.tag)
        }
        val shareMessage =
            String.format("%s %s", host, getString(R.string.via_rotafono))
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        shareIntent.type = "text/plain"
        // A null title leaves the system chooser's own title in place.
        startActivity(Intent.createChooser(shareIntent, null))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.case_detail_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.navigation_share -> {
                onShare()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
