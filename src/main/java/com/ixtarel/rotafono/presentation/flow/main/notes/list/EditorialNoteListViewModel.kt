/*
 * Loads editorial notes page by page for a section or tag and turns each page into rows for the
 * note list screen. reloadHomeItems resets the paging state and starts page one, and loadMoreItems
 * asks for the next page. loadNotes runs one request at a time, guarded by the loading flag. Each
 * answered page is emitted through addDataItems, with a header row before the first page and an ad
 * row inserted into pages of four or more notes. On each reply, the request's start offset is
 * compared with the current page, so an answer to a page from before a reload is dropped and the
 * reload's page is requested instead.
 */
package com.ixtarel.rotafono.presentation.flow.main.notes.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.domain.usecase.GetEditorialNotesByCategoryUseCase
import com.ixtarel.rotafono.presentation.flow.main.home.items.AdItem
import com.ixtarel.rotafono.presentation.flow.main.home.items.HeaderItem
import com.ixtarel.rotafono.presentation.flow.main.home.items.HomeItem
import com.ixtarel.rotafono.presentation.utils.DeviceUtil
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class EditorialNoteListViewModel(
    private val getNotesUseCase: GetEditorialNotesByCategoryUseCase
) :
    BaseViewModel() {
    /**
     * The list screen sets this before calling reloadHomeItems. It is passed to the use case as a
     * filter and is also used to build the shared link.
     */
    var category: String? = null
    var tag: String? = null
    /**
     * Set when a page comes back empty or a request fails; only reloadHomeItems clears it.
     */
    private var isLastPage = false
    /**
     * Pages are numbered from 1, and page n asks for 10 notes starting at offset 10*(n-1), so page
     * 3 starts at 20.
     */
    private var currentPage = 1

    /**
     * The screen hands this list to the adapter and reloadHomeItems empties it; nothing in this
     * class adds to it.
     */
    var homeItems = mutableListOf<HomeItem>()
    /**
     * True until the first note after a reload becomes a row. It decides whether the header row is
     * added and is the flag passed with that first note.
     */
    private var isFirst = true

    /**
     * The number of the next ad row. Rows are inserted only while it is below 2, so after a reset
     * to 1 exactly one ad row goes in.
     */
    var adIndex = 1
    private val _addDataItems = SingleLiveEvent<List<HomeItem>>()
    val addDataItems: LiveData<List<HomeItem>> = _addDataItems
    private val _isLoadingItems = MutableLiveData<Boolean>(false)

    fun isLastPage() = isLastPage
    fun isLoadingItems(): LiveData<Boolean> = _isLoadingItems

    init {
        // Checked once, when the view model is created.
        if (!DeviceUtil.isConnected()) showErrorMessageScreen()
    }

    private fun loadNotes() {
        // A call made while a load is running is dropped, not queued; a reload made meanwhile is
        // taken up when that load answers.
        if (_isLoadingItems.value == true)
            return

        _isLoadingItems.value = true

        val params =
            GetEditorialNotesByCategoryUseCase.Params(category, tag, 10 * (currentPage - 1), 10)
        getNotesUseCase.execute(params, object : UseCase.Callback<List<EditorialNote>> {
            override fun onSuccess(response: List<EditorialNote>?) {
                // A reload reset the paging while this page loaded: the reload's page is loaded
                // in its place.
                if (params.start != 10 * (currentPage - 1)) {
                    _isLoadingItems.value = false
                    return loadNotes()
                }
                // An empty or null page ends paging, and nothing is emitted.
                if (response.isNullOrEmpty()) {
                    isLastPage = true
                    _isLoadingItems.value = false
                } else {
                    val list = mutableListOf<HomeItem>()
                    val addList = mutableListOf<HomeItem>()
                    if (isFirst) {
                        list.add(HomeItem(HeaderItem("", "")))
                    }
                    response.map {
                        list.add(HomeItem(it, isFirst))
                        isFirst = false
                    }
                    // With 10 notes on the first page, the list holds a header plus 10 rows, so
                    // position is 11/3 = 3. For i = 1 the ad goes at index 5, after the header and
                    // four notes, and adIndex becomes 2, so i = 2 and i = 3 add nothing. A page of
                    // fewer than 4 notes never gets an ad.
                    if (response.size >= 4) {
                        val position = list.size / 3

                        if (position > 0 && adIndex < 2) {
                            for (i in 1..position) {
                                if (adIndex < 2) {
                                    list.add(
                                        i * 3 + i + 1,
                                        HomeItem(AdItem(adIndex))
                                    )
                                    adIndex++
                                }
                            }
                        }
                    }
                    // The page counter advances only on a non-empty answer, so a page that fails
                    // or comes back empty is not skipped.
                    currentPage++
                    _addDataItems.value = list
                    _isLoadingItems.value = false
                }
            }

            override fun onError(exception: Exception) {
                _isLoadingItems.value = false
                // As in onSuccess, a reply to a page from before a reload starts the reload's page
                // instead of ending paging.
                if (params.start != 10 * (currentPage - 1)) return loadNotes()
                isLastPage = true
                handleFailureResult(exception)
            }

        })
    }

    fun reloadHomeItems() {
        // Every paging value goes back to its start value before the request, so the stale-reply
        // check in loadNotes expects offset 0.
        isFirst = true
        adIndex = 1
        isLastPage = false
        currentPage = 1
        homeItems.clear()
        loadNotes()
    }

    fun loadMoreItems() {
        loadNotes()
    }
}
