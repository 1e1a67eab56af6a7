/*
 * Declares editorial note reads: a full list, one note by id, data related to a note, and paged
 * lists by category or tag.
 */
package com.ixtarel.rotafono.domain.repository

import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.domain.model.json.EditorialNoteListDataResponse
import com.ixtarel.rotafono.domain.model.json.RelatedDataByNoteDataResponse

interface EditorialNoteRepository {
    interface Callback<in R> {
        fun onSuccess(response: R?)
        fun onError(exception: Exception)
    }

    fun getNotes(callback: Callback<EditorialNoteListDataResponse>)

    fun getNoteById(id: String, callback: Callback<EditorialNote>)

    fun getRelatedDataByNote(id: String, callback: Callback<RelatedDataByNoteDataResponse>)

    /**
     * start and limit page the results by offset; getNotesByTag pages the same way.
     */
    fun getNotesByCategory(
        category: String, start: Int, limit: Int,
        callback: Callback<List<EditorialNote>>
    )

    fun getNotesByTag(
        tag: String, start: Int, limit: Int,
        callback: Callback<List<EditorialNote>>
    )
}
