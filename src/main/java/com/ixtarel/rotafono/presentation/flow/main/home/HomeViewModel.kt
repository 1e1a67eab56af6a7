/*
 * Backs the home screen by loading editorial notes and cured cases and publishing them through
 * one-shot events and loading flags that the view observes. When the device is connected, init
 * fetches the unfiltered note blocks and the department list; otherwise it shows the error screen.
 * The reload methods reset paging and bump a load counter, so answers to older requests are
 * dropped. The load-more methods continue from the current page. Each loading flag also works as a
 * lock that drops a second load while one is running.
 */
package com.ixtarel.rotafono.presentation.flow.main.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.domain.model.SlugDepartment
import com.ixtarel.rotafono.domain.model.json.EditorialNoteListBlockResponse
import com.ixtarel.rotafono.domain.usecase.GetCasesUseCase
import com.ixtarel.rotafono.domain.usecase.GetEditorialNotesByCategoryUseCase
import com.ixtarel.rotafono.domain.usecase.GetEditorialNotesUseCase
import com.ixtarel.rotafono.domain.usecase.GetSlugDepartmentsUseCase
import com.ixtarel.rotafono.presentation.flow.main.home.items.AdItem
import com.ixtarel.rotafono.presentation.flow.main.home.items.HeaderItem
import com.ixtarel.rotafono.presentation.flow.main.home.items.HomeItem
import com.ixtarel.rotafono.presentation.flow.main.home.items.SeccionInfo
import com.ixtarel.rotafono.presentation.utils.DeviceUtil
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class HomeViewModel(private val getCaseUseCase: GetCasesUseCase,
                    private val getNotesUseCase: GetEditorialNotesUseCase,
                    private val getNotesByCatUseCase: GetEditorialNotesByCategoryUseCase,
                    private val getSlugDepartmentsUseCase: GetSlugDepartmentsUseCase): BaseViewModel() {

    /**
     * Carries only the cases of the page just fetched, not the accumulated list.
     */
    private val _addCaseItems = SingleLiveEvent<List<CuredCase>>()
    val addCaseItems: LiveData<List<CuredCase>>
        get() = _addCaseItems

    private val _addHomeItems = SingleLiveEvent<List<HomeItem>>()
    val addHomeItems: LiveData<List<HomeItem>>
        get() = _addHomeItems

    /**
     * Besides driving the spinner, a true value makes the note loaders return at once.
     */
    private val _isLoadingItems = MutableLiveData(false)
    val isLoadingItems: LiveData<Boolean>
        get() = _isLoadingItems

    private val _isLoadingCaseItems = MutableLiveData(false)
    val isLoadingCaseItems: LiveData<Boolean>
        get() = _isLoadingCaseItems

    private val _changeSelectedFilter = SingleLiveEvent<Boolean>()
    val changeSelectedFilter: LiveData<Boolean>
        get() = _changeSelectedFilter

    private val _departmentsData = SingleLiveEvent<List<SlugDepartment>>()
    val departmentsData: LiveData<List<SlugDepartment>>
        get() = _departmentsData

    /**
     * An empty id means no department filter: the loaders then send null instead of an id.
     */
    var department: SlugDepartment = SlugDepartment("","Todo el Perú")
    var caseItems: MutableList<CuredCase> = mutableListOf()
    var homeItems: MutableList<HomeItem> = mutableListOf()
    /**
     * Starts with the same all-country entry, and getDepartments appends the fetched departments
     * after it.
     */
    var departments: MutableList<SlugDepartment> = mutableListOf(SlugDepartment("", "Todo el Perú"))
    var isLastCasePage: Boolean = false
        private set
    var isLastNotePage: Boolean = false
        private set


    private var currentCasePage = 1
    private var currentNotePage = 1
    // Counts the reloads: a load started before the latest reload is for the old filter, and its
    // answer is dropped.
    private var caseLoad = 0
    private var noteLoad = 0
    /**
     * Numbers ad slots across all note loads. Reloads never reset it, so later lists keep counting
     * upward.
     */
    var adIndex = 1

    init {
        if (DeviceUtil.isConnected()) {
            loadNotes()
            getDepartments()
        } else {
            showErrorMessageScreen()
        }
    }

    /**
     * Forcing the flag to false lets a new load start even while an older request is still
     * pending. The bumped caseLoad makes that older request's answer be ignored.
     */
    fun reloadCases() {
        isLastCasePage = false
        currentCasePage = 1
        caseItems.clear()
        caseLoad += 1
        _isLoadingCaseItems.value = false
        loadCases()
    }

    fun reloadHomeItems() {
        isLastNotePage = false
        currentNotePage = 1
        noteLoad += 1
        _isLoadingItems.value = false
        // With no department selected, the whole block list is fetched in one call. Otherwise the
        // first page of the paged, filtered request is fetched.
        if (department.id == ""){
            loadNotes()
        } else {
            loadNotesByDepartment()
        }
    }

    private fun loadCases() {
        // A call made while a load is running is dropped, not queued; reloadCases starts anew.
        if (_isLoadingCaseItems.value == true) return
        _isLoadingCaseItems.value = true
        // Snapshot of the reload counter, compared in the callbacks to spot a stale answer.
        val load = caseLoad

        getCaseUseCase.execute(GetCasesUseCase.Params(currentCasePage, null, if (department.id == "") null else department.id),
            object: UseCase.Callback<List<CuredCase>> {
                override fun onSuccess(response: List<CuredCase>?) {
                    if (load != caseLoad) return
                    // A null or empty page ends paging, and the page counter is not advanced.
                    if (response.isNullOrEmpty()) {
                        isLastCasePage = true
                        _isLoadingCaseItems.value = false
                    } else {
                        currentCasePage += 1
                        _addCaseItems.value = response
                        _isLoadingCaseItems.value = false
                    }
                }

                override fun onError(exception: Exception) {
                    if (load != caseLoad) return
                    // An error also marks the last page, and only reloadCases clears that mark.
                    isLastCasePage = true
                    _isLoadingCaseItems.value = false
                    handleFailureResult(exception)
                }

            })
    }

    private fun loadNotes() {
        if (_isLoadingItems.value == true) return
        _isLoadingItems.value = true
        val load = noteLoad

        getNotesUseCase.execute(callback = object: UseCase.Callback<List<EditorialNoteListBlockResponse>>{
            override fun onSuccess(response: List<EditorialNoteListBlockResponse>?) {
                if (load != noteLoad) return
                // The block request has no paging, so one answer is the whole note list.
                isLastNotePage = true
                val homeItems: MutableList<HomeItem> = mutableListOf()
                val editorialNotes = mutableListOf<EditorialNote>()

                homeItems.add(HomeItem(AdItem(adIndex))) // El primer elemento por defecto es un Ad
                adIndex += 1

                // Each block adds a header, then its notes with only the first one flagged, then
                // any sponsored items, then a closing ad. For example, with adIndex at 1 and two
                // blocks of three notes and no sponsors, this gives ad 1, header, three notes, ad
                // 2, header, three notes, ad 3: ten items, with adIndex ending at 4.
                response?.forEach { block ->
                    val info = SeccionInfo(block.info.section, null, null, false)
                    homeItems.add(HomeItem(HeaderItem(block.info.title, block.info.section)))
                    var isFirstNoteItem = true
                    block.data.forEach { note ->
                        homeItems.add(HomeItem(note, isFirstNoteItem))
                        isFirstNoteItem = false
                    }

                    if (HomeFragment.SPONSORS.isNotEmpty() && HomeFragment.SPONSORS[0].data.isNotEmpty()) {
                        HomeFragment.SPONSORS[0].data.forEach { sponsorItem ->
                            if (info.section == sponsorItem.category)
                                homeItems.add(HomeItem(info, AdItem(adIndex)))
                        }
                    }
                    homeItems.add(HomeItem(AdItem(adIndex)))
                    adIndex += 1

                }

                if (homeItems.isNotEmpty()) _addHomeItems.value = homeItems

                _isLoadingItems.value = false
            }

            override fun onError(exception: Exception) {
                if (load != noteLoad) return
                _isLoadingItems.value = false
                handleFailureResult(exception)
            }
        })
    }

    private fun loadNotesByDepartment() {
        if (_isLoadingItems.value == true) return
        _isLoadingItems.value = true
        val load = noteLoad

        // The offset is (page - 1) * 10 with a limit of 10, so page 3 asks for items 20 to 29.
        getNotesByCatUseCase.execute(GetEditorialNotesByCategoryUseCase.Params(null, if (department.id == "") null else department.id, (currentNotePage - 1) * 10, 10), object: UseCase.Callback<List<EditorialNote>>{
            override fun onSuccess(response: List<EditorialNote>?) {
                if (load != noteLoad) return
                if (response.isNullOrEmpty()) {
                    isLastNotePage = true
                    _isLoadingItems.value = false
                } else {
                    val homeItems = mutableListOf<HomeItem>()
                    // Only the first page of a filtered list starts with an ad.
                    if (currentNotePage == 1) {
                        homeItems.add(HomeItem(AdItem(adIndex)))
                        adIndex += 1
                    }
                    response.forEach { note ->
                        homeItems.add(HomeItem(note, false))
                    }
                    if (response.size > 3) {
                        // Counts the item list, including any leading ad, not just the notes. For
                        // example, ten notes plus the opening ad give 11 items and 3 rows.
                        val numberOfRows: Int = homeItems.size / 3 // Cantidad de filas completas que hay en el listado inicial

                        if (numberOfRows > 0) {
                            var fullRowIndex = 1
                            // Row k goes to index 4k + 1, which leaves room for the ads already
                            // inserted. The loop stops once adIndex reaches 2, so at most one ad
                            // is inserted, at index 5.
                            while ((fullRowIndex <= numberOfRows) && (adIndex < 2)) {
                                val position = (fullRowIndex * 3) + fullRowIndex + 1
                                homeItems.add(position, HomeItem(AdItem(adIndex)))
                                adIndex += 1
                                fullRowIndex += 1
                            }
                        }
                    }
                    // The page advances only after a non-empty answer, so an empty answer can be
                    // asked for again.
                    currentNotePage += 1
                    _addHomeItems.value = homeItems
                    _isLoadingItems.value = false
                }
            }

            override fun onError(exception: Exception) {
                if (load != noteLoad) return
                _isLoadingItems.value = false
                isLastNotePage = true
                handleFailureResult(exception)
            }
        })
    }

    fun loadMoreCases() {
        loadCases()
    }

    /**
     * Always uses the paged, filtered request, even when the department id is empty. The id is
     * then sent as null.
     */
    fun loadMoreNotes() {
        loadNotesByDepartment()
    }

    /**
     * Called only from init, and each success appends to departments.
     */
    private fun getDepartments() {
        getSlugDepartmentsUseCase.execute(callback = object: UseCase.Callback<List<SlugDepartment>>{
            override fun onSuccess(response: List<SlugDepartment>?) {
                response?.let {
                    departments.addAll(it)
                    // Emits only the fetched departments, without the all-country entry held in
                    // departments.
                    _departmentsData.value = it
                }
            }

            override fun onError(exception: Exception) {
                handleFailureResult(exception)
            }

        })
    }
}
