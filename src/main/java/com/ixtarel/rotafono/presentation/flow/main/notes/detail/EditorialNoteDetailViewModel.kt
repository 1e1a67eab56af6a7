/*
 * Loads one editorial note, then its related notes and cases, through two callback-based use
 * cases. Assigning a different noteId triggers loadNote. When that succeeds, it publishes the note
 * with embed blocks removed, clears the loading flag, and only then requests the related data. The
 * related data is stored in plain properties and signalled through relatedDataLoaded. Errors from
 * either request go to the base class's handleFailureResult.
 */
package com.ixtarel.rotafono.presentation.flow.main.notes.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.domain.model.json.RelatedDataByNoteDataResponse
import com.ixtarel.rotafono.domain.usecase.GetEditorialNoteDetailUseCase
import com.ixtarel.rotafono.domain.usecase.GetRelatedDataByNoteUseCase
import com.ixtarel.rotafono.presentation.utils.DeviceUtil
import com.ixtarel.rotafono.presentation.utils.SingleLiveEvent
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class EditorialNoteDetailViewModel(
    private val getNoteDetailUseCase: GetEditorialNoteDetailUseCase,
    private val getRelatedDataByNoteUseCase: GetRelatedDataByNoteUseCase
) : BaseViewModel() {
    private val _note = SingleLiveEvent<EditorialNote>()
    private val _isLoadingItems = MutableLiveData<Boolean>(false)
    private val _relatedDataLoaded = SingleLiveEvent<Unit>()

    val note: LiveData<EditorialNote>
        get() = _note

    val isLoadingItems: LiveData<Boolean>
        get() = _isLoadingItems

    val relatedDataLoaded: LiveData<Unit>
        get() = _relatedDataLoaded

    /**
     * The setter reloads only when the id actually changes, so assigning the same id twice sends
     * one request. Setting it to null updates the field, but loadNote then does nothing.
     */
    var noteId: String? = null
        set(value) {
            if (field != value) {
                field = value
                loadNote()
            }
        }
    /**
     * These are filled by loadRelatedData before relatedDataLoaded fires, so read them from that
     * observer.
     */
    var relatedNotes: List<EditorialNote>? = null
    var relatedCases: List<CuredCase>? = null
    var playingAudioInd: Int? = null

    /**
     * At construction noteId is still null, so loadNote returns at once, and the real load starts
     * when noteId is assigned. When offline, the error screen is shown instead.
     */
    init {
        if (DeviceUtil.isConnected()) {
            loadNote()
        } else {
            showErrorMessageScreen()
        }
    }

    private fun loadNote() {
        noteId?.let {
            _isLoadingItems.value = true
            getNoteDetailUseCase.execute(it, object : UseCase.Callback<EditorialNote> {
                override fun onSuccess(response: EditorialNote?) {
                    response?.let {
                        // Drops the content blocks whose type is exactly "embed" and keeps the
                        // rest in their order.
                        it.content = it.content.filter { it.type != "embed" }
                        _note.value = it
                    }
                    _isLoadingItems.value = false
                    // The related-data request is chained after the note request instead of
                    // running alongside it, and it runs even when the response was null.
                    loadRelatedData()
                }

                override fun onError(exception: Exception) {
                    _isLoadingItems.value = false
                    handleFailureResult(exception)
                }
            })
        }
    }

    private fun loadRelatedData() {
        noteId?.let {
            getRelatedDataByNoteUseCase.execute(it, object : UseCase.Callback<RelatedDataByNoteDataResponse> {
                override fun onSuccess(response: RelatedDataByNoteDataResponse?) {
                    // A null response leaves relatedNotes and relatedCases unchanged and fires no
                    // event.
                    response?.let {
                        relatedNotes = it.notes
                        relatedCases = it.cases
                        _relatedDataLoaded.call()
                    }
                }

                // The loading flag is not changed here, because it was already cleared before this
                // request started.
                override fun onError(exception: Exception) {
                    handleFailureResult(exception)
                }
            })
        }
    }
}
