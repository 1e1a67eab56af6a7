/*
 * Declares remote reads of editorial notes: all notes, notes by category or tag, one note by id,
 * and data related to a note, each answered through the nested Callback.
 */
package com.ixtarel.rotafono.data.datasource

import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.EditorialNoteListResponse
import com.ixtarel.rotafono.domain.model.json.NoteByIdResponse
import com.ixtarel.rotafono.domain.model.json.NoteListByCategoryResponse
import com.ixtarel.rotafono.domain.model.json.RelatedDataByNoteResponse

interface EditorialNoteDataSourceRemote {
    fun getNotes(callback: Callback<Result<EditorialNoteListResponse>>)
    fun getNotesByCategory(category: String, start: Int, limit: Int, callback: Callback<Result<NoteListByCategoryResponse>>)
    /**
     * Uses the same start and limit paging and the same response type as getNotesByCategory.
     */
    fun getNotesByTag(tag: String, start: Int, limit: Int, callback: Callback<Result<NoteListByCategoryResponse>>)
    fun getNoteById(id: String, callback: Callback<Result<NoteByIdResponse>>)
    fun getRelatedDataByNote(id: String, callback: Callback<Result<RelatedDataByNoteResponse>>)

    interface Callback<in T> {
        fun onResult(result: T)
    }
}
