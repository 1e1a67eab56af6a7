/*
 * Fetches the editorial note blocks from the note repository and reports them to the caller as a
 * list. The repository's callback is adapted to the use case's callback, with errors forwarded
 * unchanged.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.EditorialNoteListBlockResponse
import com.ixtarel.rotafono.domain.model.json.EditorialNoteListDataResponse
import com.ixtarel.rotafono.domain.repository.EditorialNoteRepository

class GetEditorialNotesUseCase(private val noteRepository: EditorialNoteRepository) : UseCase<List<EditorialNoteListBlockResponse>, Void>() {
    override fun build(params: Void?, callback: Callback<List<EditorialNoteListBlockResponse>>) {
        noteRepository.getNotes(object : EditorialNoteRepository.Callback<EditorialNoteListDataResponse> {
            override fun onSuccess(response: EditorialNoteListDataResponse?) {
                // The list is built from the values of blocks, in their iteration order. If the
                // response or its blocks are null, neither onSuccess nor onError is called.
                response?.blocks?.let { blocks -> callback.onSuccess(blocks.values.toList()) }
            }

            override fun onError(exception: Exception) { callback.onError(exception) }
        })
    }
}
