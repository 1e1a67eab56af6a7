/*
 * Fetches one editorial note by the id given as params and forwards the result or error unchanged.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.domain.repository.EditorialNoteRepository

class GetEditorialNoteDetailUseCase(private val noteRepository: EditorialNoteRepository) :
    UseCase<EditorialNote, String>() {

    override fun build(params: String?, callback: Callback<EditorialNote>) {
        // A null id skips the request, and no callback is made. A null note from the repository
        // reaches onSuccess as null.
        params?.let {
            noteRepository.getNoteById(params, object : EditorialNoteRepository.Callback<EditorialNote?> {
                override fun onSuccess(response: EditorialNote?) {
                    callback.onSuccess(response)
                }
                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }
}
