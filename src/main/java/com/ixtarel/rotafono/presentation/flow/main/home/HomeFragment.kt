/*
 * Drives the home screen: a vertical, paginated list of editorial notes and a horizontal,
 * paginated carousel of cases, both filled by HomeViewModel LiveData that appends batches into
 * their adapters. Taps on notes, sections, places or cases open the matching activity and submit
 * an analytics event with a URL built from slugs. The header switches between a greeting and
 * clickable login/signup text, following the profile in the shared MainViewModel. A department
 * dialog changes the selected department and restarts case loading. Sponsors are loaded into a
 * companion-level list.
 */
package com.ixtarel.rotafono.presentation.flow.main.home

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentHomeBinding
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.model.json.SponsorsResponse
import com.ixtarel.rotafono.presentation.flow.main.MainViewModel
import com.ixtarel.rotafono.presentation.flow.main.casedetail.CaseDetailActivity
import com.ixtarel.rotafono.presentation.flow.main.home.adapters.CaseAdapter
import com.ixtarel.rotafono.presentation.flow.main.home.adapters.HomeAdapter
import com.ixtarel.rotafono.presentation.flow.main.home.adapters.HomeSlugDepartmentAdapter
import com.ixtarel.rotafono.presentation.flow.main.notes.detail.EditorialNoteDetailActivity
import com.ixtarel.rotafono.presentation.flow.main.notes.list.EditorialNoteListActivity
import com.ixtarel.rotafono.presentation.flow.main.sponsor.SponsorViewModel
import com.ixtarel.rotafono.presentation.utils.PaginationScrollListener
import com.ixtarel.rotafono.presentation.utils.analytics.AppAnalytics
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.slugify
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : Fragment(R.layout.fragment_home) {

    /**
     * Assigned first in onViewCreated; the adapter getters, observers and dialog all read it, so
     * none of them may run before that assignment.
     */
    private var binding: FragmentHomeBinding by autoCleared()

    private val viewModel: HomeViewModel by viewModel()
    private val sponsorViewModel: SponsorViewModel by viewModel()
    private val parentViewModel: MainViewModel by sharedViewModel()

    private val analytics: AppAnalytics by inject()

    /**
     * Looked up from the RecyclerView on each access instead of being stored; it is null when no
     * HomeAdapter is attached, which turns the ?. calls on it into no-ops.
     */
    private val homeAdapter: HomeAdapter?
        get() = (binding.recyclerView.adapter as? HomeAdapter)

    private val caseAdapter: CaseAdapter?
        get() = (binding.welcomeLayout.casesRecyclerView.adapter as? CaseAdapter)

    companion object{
        // Shared by every instance and reachable from any class as HomeFragment.SPONSORS;
        // sponsors() empties it and then replaces it on each emission.
        var SPONSORS = listOf<SponsorsResponse>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentHomeBinding.bind(view)

        // The load is requested before sponsors() attaches its observer; this order is harmless
        // because a LiveData observer receives the latest value when it starts observing.
        sponsorViewModel.loadSponsors("categoriaEjemplo", 0, 10)
        sponsors()

        val notesLayoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = notesLayoutManager
        binding.recyclerView.adapter = HomeAdapter(viewModel.homeItems, { note, index->
            val intent = Intent(activity, EditorialNoteDetailActivity::class.java)
            intent.putExtra("note_id", note.id)
            startActivity(intent)
            val url = String.format("%s/%s/%s", "https://portal.example", note.category.slug, note.slug)
            analytics.submitEvent("tap_nota_detalle", url)
        },
                { sectionTitle, sectionSlug, index ->
                    val intent = Intent(activity, EditorialNoteListActivity::class.java)
                    intent.putExtra("note_section_title", sectionTitle)
                    intent.putExtra("note_section_slug", sectionSlug)
                    startActivity(intent)
                    val url = String.format("%s/%s", "https://portal.example", sectionSlug)
                    analytics.submitEvent("tap_nota_seccion", url)
                },
                { placeTitle, placeSlug, index ->
                    val intent = Intent(activity, EditorialNoteListActivity::class.java)
                    intent.putExtra("note_tag_title", placeTitle)
                    // Only the tag slug passed to the list screen is slugified; the analytics URL
                    // on the next lines uses placeSlug exactly as given.
                    intent.putExtra("note_tag_slug", placeSlug.slugify())
                    startActivity(intent)
                    val url = String.format("%s/%s", "https://portal.example", placeSlug)
                    analytics.submitEvent("tap_nota_seccion", url)
                })
        binding.recyclerView.addOnScrollListener(object: PaginationScrollListener(notesLayoutManager){
            override fun loadMoreItems() {
                viewModel.loadMoreNotes()
            }

            // A null loading value counts as not loading, so paging is not blocked before the
            // first emission.
            override fun isLoading(): Boolean = viewModel.isLoadingItems.value ?: false

            override fun isLastPage(): Boolean = viewModel.isLastNotePage
        })

        binding.swipeContainer.setColorSchemeResources(R.color.primaryColor)
        // The spinner stays visible until the next addHomeItems batch arrives; that observer then
        // clears the list before adding, so a refresh replaces items instead of appending them.
        binding.swipeContainer.setOnRefreshListener {
            viewModel.reloadHomeItems()
        }

        val casesLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.welcomeLayout.casesRecyclerView.layoutManager = casesLayoutManager
        binding.welcomeLayout.casesRecyclerView.adapter = CaseAdapter(viewModel.caseItems) { curedCase, index ->
            val intent = Intent(activity, CaseDetailActivity::class.java)
            intent.putExtra("case_id", curedCase.caseId)
            startActivity(intent)
            val url = String.format("%s/casos/%s", "https://portal.example", curedCase.slug)
            analytics.submitEvent("tap_detalle_caso", url)
        }
        val dividerDecoration = DividerItemDecoration(requireContext(), LinearLayoutManager.HORIZONTAL)
        val dividerDrawable = requireContext().getDrawable(R.drawable.empty_divider)
        // If the drawable can't be loaded, the decoration keeps its default divider.
        dividerDrawable?.let { dividerDecoration.setDrawable(it) }
        binding.welcomeLayout.casesRecyclerView.addItemDecoration(dividerDecoration)
        binding.welcomeLayout.casesRecyclerView.addOnScrollListener(object: PaginationScrollListener(casesLayoutManager){
            override fun loadMoreItems() {
                viewModel.loadMoreCases()
            }

            override fun isLoading(): Boolean = viewModel.isLoadingCaseItems.value ?: false

            override fun isLastPage(): Boolean = viewModel.isLastCasePage
        })

        val welcomeNoAuthText = requireContext().getString(R.string.main_header_welcome_no_auth)
        val spanText = SpannableString(welcomeNoAuthText)
        val loginSpan = object: ClickableSpan() {
            override fun onClick(widget: View) {
                goToLogin()
            }
        }
        val signupSpan = object: ClickableSpan() {
            override fun onClick(widget: View) {
                goToSignUp()
            }
        }
        val loginText = requireContext().getString(R.string.main_header_login)
        // Both links are found with indexOf, so the welcome string must contain the login and
        // signup strings. If one is missing, indexOf returns -1 and setSpan throws
        // IndexOutOfBoundsException.
        val loginTextStartIndex = welcomeNoAuthText.indexOf(loginText)
        spanText.setSpan(loginSpan, loginTextStartIndex, loginTextStartIndex + loginText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(StyleSpan(Typeface.BOLD), loginTextStartIndex, loginTextStartIndex + loginText.length, 0)
        val signupText = requireContext().getString(R.string.main_header_signup)
        val signupTextStartIndex = welcomeNoAuthText.indexOf(signupText)
        spanText.setSpan(signupSpan, signupTextStartIndex, signupTextStartIndex + signupText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(StyleSpan(Typeface.BOLD), signupTextStartIndex, signupTextStartIndex + signupText.length, 0)
        binding.welcomeLayout.welcomeNoAuthTextview.text = spanText
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // their onClick would never run.
        binding.welcomeLayout.welcomeNoAuthTextview.movementMethod = LinkMovementMethod.getInstance()

        // Shows a department that is already selected in the view model, for example when the view
        // is recreated.
        viewModel.department?.let {
            binding.welcomeLayout.departmentMenuButton.text = it.name
        }
        binding.welcomeLayout.departmentMenuButton.setOnClickListener {
            showDepartmentDialog()
        }

        setupShowErrorMessageObserver(this, viewModel)

        // The header starts in the signed-out layout until profileData emits.
        setupHeader(null)
        parentViewModel.profileData.observe(viewLifecycleOwner) {
            setupHeader(it)
        }
        viewModel.addHomeItems.observe(viewLifecycleOwner) {
            // Refreshing is used as the marker that this batch answers a pull-to-refresh, so it is
            // the only case that clears the list first.
            if (binding.swipeContainer.isRefreshing) {
                binding.swipeContainer.isRefreshing = false
                homeAdapter?.clearList()
            }
            homeAdapter?.addItems(it)
        }
        viewModel.addCaseItems.observe(viewLifecycleOwner) {
            caseAdapter?.addItems(it)
        }
        viewModel.isLoadingItems.observe(viewLifecycleOwner) {
            // Posting moves the adapter's loading-state change to a later message on the view's
            // queue, outside any layout or scroll pass that is running when the LiveData emits.
            binding.recyclerView.post { homeAdapter?.isLoading = it }
        }
        viewModel.departmentsData.observe(viewLifecycleOwner) {
            // The emitted value is ignored; each change to the departments triggers a fresh case
            // load.
            viewModel.reloadCases()
        }
        parentViewModel.homeScrollToTop.observe(viewLifecycleOwner) {
            // The list scroll and the app-bar expansion happen together, so the header becomes
            // visible again at the top.
            binding.recyclerView.smoothScrollToPosition(0)
            binding.homeAppBarLayout.setExpanded(true)
        }
    }

    /**
     * A non-null profile shows the greeting and hides the signed-out block; null does the reverse.
     * A 20-character first name is cut to its first 16 characters plus "..." (19 characters), and
     * a null name becomes empty. If the fragment has no context, the greeting is set to "".
     */
    private fun setupHeader(profile: Profile?) {
        binding.welcomeLayout.let {
            if (profile != null) {
                it.authLayout.visibility = View.VISIBLE
                it.noAuthLayout.visibility = View.GONE
                var firstname = profile.firstname
                if (firstname != null) {
                    if (firstname.length > 16) {
                        firstname = firstname.substring(0, 16)
                        firstname += "..."
                    }
                } else {
                    firstname = ""
                }
                it.greetingTextVIew.text = context?.getString(R.string.main_header_greeting)?.let {
                    String.format(it, firstname)
                } ?: ""
            } else {
                it.authLayout.visibility = View.GONE
                it.noAuthLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun showDepartmentDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_deparments, null)
        // The adapter receives the current department, along with the list, to render the dialog
        // rows.
        val adapter = HomeSlugDepartmentAdapter(viewModel.departments, requireContext(), viewModel.department)
        val deparmentsListView = dialogView.findViewById<ListView>(R.id.lv_departments)
        deparmentsListView.adapter = adapter
        deparmentsListView.dividerHeight = 1

        val dpDialog = AlertDialog.Builder(requireContext(), R.style.Theme_PublishFormDialogTheme)
                .setView(dialogView)
                .show()

        // Picking the department with the current id only closes the dialog. Any other choice
        // stores it, relabels the button, and clears the carousel before reloadCases, so the new
        // department's cases replace the old ones.
        deparmentsListView.setOnItemClickListener { parent, view, position, id ->
            if (viewModel.department?.id == viewModel.departments[position].id) {
                dpDialog.dismiss()

            } else {
                viewModel.department = viewModel.departments[position]
                viewModel.department?.let {
                    binding.welcomeLayout.departmentMenuButton.text = it.name
                }
                dpDialog.dismiss()
                caseAdapter?.clearList()
                viewModel.reloadCases()
            }
        }
    }

    private fun sponsors(){
        // Reset on every view creation, so a value from an earlier view is not kept while the new
        // load runs.
        SPONSORS = listOf<SponsorsResponse>()
        sponsorViewModel.sponsors.observe(viewLifecycleOwner){
            // Each emission replaces the list with one element, or with an empty list when the
            // value is null.
            SPONSORS = listOfNotNull(it)
            Log.d("SPONSORS", SPONSORS.toString())
        }
    }

    private fun goToLogin() {
        // Login is delegated to the parent view model, while sign-up below navigates directly
        // through the nav graph to the auth activity with the argument "EXTRA_START_WITH_SIGN_UP".
        parentViewModel.goToMyAccount()
    }

    private fun goToSignUp() {
        val direction = HomeFragmentDirections.actionNavigationHomeToAuthActivity("EXTRA_START_WITH_SIGN_UP")
        findNavController().navigate(direction)
    }
}
