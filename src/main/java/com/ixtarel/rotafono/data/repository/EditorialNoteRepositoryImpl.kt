/*
 * Wraps each remote note query in a callback that unwraps the response envelope: on success only
 * the envelope's data field goes to the repository callback, and on failure the exception is
 * passed on unchanged. Each method makes one remote call and issues one callback per result it
 * receives, with no caching or state kept between calls.
 */
package com.ixtarel.rotafono.data.repository

import com.ixtarel.rotafono.data.datasource.EditorialNoteDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.domain.model.json.EditorialNoteListDataResponse
import com.ixtarel.rotafono.domain.model.json.EditorialNoteListResponse
import com.ixtarel.rotafono.domain.model.json.NoteByIdResponse
import com.ixtarel.rotafono.domain.model.json.NoteListByCategoryResponse
import com.ixtarel.rotafono.domain.model.json.RelatedDataByNoteDataResponse
import com.ixtarel.rotafono.domain.model.json.RelatedDataByNoteResponse
import com.ixtarel.rotafono.domain.repository.EditorialNoteRepository

class EditorialNoteRepositoryImpl(
    private val noteDataSourceRemote: EditorialNoteDataSourceRemote
) :
    EditorialNoteRepository {

    /**
     * Delivers the list payload rather than the whole EditorialNoteListResponse; a success with a
     * null response body yields onSuccess(null), so callers must accept null.
     */
    override fun getNotes(callback: EditorialNoteRepository.Callback<EditorialNoteListDataResponse>) {
        noteDataSourceRemote.getNotes(object : EditorialNoteDataSourceRemote.Callback<Result<EditorialNoteListResponse>> {
            override fun onResult(result: Result<EditorialNoteListResponse>) {
                when (result) {
                    is Result.Success -> callback.onSuccess(
                        result.response?.data
                    )
                    is Result.Failure -> callback.onError(result.exception)
                }
            }
        })
    }

    /**
     * start and limit are forwarded unchanged with no range checks, so zero or negative values
     * reach the remote source as given.
     */
    override fun getNotesByCategory(
        category: String,
        start: Int,
        limit: Int,
        callback: EditorialNoteRepository.Callback<List<EditorialNote>>
    ) {
        noteDataSourceRemote.getNotesByCategory(category, start, limit, object :
            EditorialNoteDataSourceRemote.Callback<Result<NoteListByCategoryResponse>> {
            override fun onResult(result: Result<NoteListByCategoryResponse>) {
                when (result) {
                    is Result.Success -> callback.onSuccess(result.response?.data)
                    is Result.Failure -> callback.onError(result.exception)
                }
            }
        })
    }

    /**
     * Same unwrapping as getNotesByCategory, and the tag query is decoded into the same
     * NoteListByCategoryResponse envelope, so a change to that type affects both methods.
     */
    override fun getNotesByTag(
        tag: String,
        start: Int,
        limit: Int,
        callback: EditorialNoteRepository.Callback<List<EditorialNote>>
    ) {
        noteDataSourceRemote.getNotesByTag(tag, start, limit, object :
            EditorialNoteDataSourceRemote.Callback<Result<NoteListByCategoryResponse>> {
            override fun onResult(result: Result<NoteListByCategoryResponse>) {
                when (result) {
                    is Result.Success -> callback.onSuccess(result.response?.data)
                    is Result.Failure -> callback.onError(result.exception)
                }
            }
        })
    }

    /**
     * Returns a single note; the id is not checked here, so an empty id goes to the remote source
     * as is.
     */
    override fun getNoteById(
        id: String,
        callback: EditorialNoteRepository.Callback<EditorialNote>
    ) {
        noteDataSourceRemote.getNoteById(id, object :
            EditorialNoteDataSourceRemote.Callback<Result<NoteByIdResponse>> {
            override fun onResult(result: Result<NoteByIdResponse>) {
                when (result) {
                    is Result.Success -> callback.onSuccess(result.response?.data)
                    is Result.Failure -> callback.onError(result.exception)
                }
            }
        })
    }

    /**
     * Hands back the inner RelatedDataByNoteDataResponse for the given note id, with the same
     * null-on-missing-body behaviour as the other methods.
     */
    override fun getRelatedDataByNote(
        id: String,
        callback: EditorialNoteRepository.Callback<RelatedDataByNoteDataResponse>
    ) {
        noteDataSourceRemote.getRelatedDataByNote(id, object :
            EditorialNoteDataSourceRemote.Callback<Result<RelatedDataByNoteResponse>> {
            override fun onResult(result: Result<RelatedDataByNoteResponse>) {
                when (result) {
                    is Result.Success -> callback.onSuccess(result.response?.data)
                    is Result.Failure -> callback.onError(result.exception)
                }
            }
        })
    }
}
