/*
 * Requests the data related to the note whose id is passed as params, and hands the repository's
 * response to the caller unchanged.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.json.RelatedDataByNoteDataResponse
import com.ixtarel.rotafono.domain.repository.EditorialNoteRepository

class GetRelatedDataByNoteUseCase(private val noteRepository: EditorialNoteRepository) : UseCase<RelatedDataByNoteDataResponse, String>() {
    override fun build(params: String?, callback: Callback<RelatedDataByNoteDataResponse>) {
        // With null params the repository is never called and the caller's callback never fires.
        params?.let {
            noteRepository.getRelatedDataByNote(it, object : EditorialNoteRepository.Callback<RelatedDataByNoteDataResponse> {
                override fun onSuccess(response: RelatedDataByNoteDataResponse?) {
                    // No unwrapping happens: the whole response object is forwarded, including
                    // null, so the caller reads its fields and handles the null case.
                    callback.onSuccess(response)
                }

                override fun onError(exception: Exception) { callback.onError(exception) }
            })
        }
    }
}
