package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.domain.repository.EditorialNoteRepository

class GetEditorialNotesByCategoryUseCase(private val noteRepository: EditorialNoteRepository) :
UseCase<List<EditorialNote>, GetEditorialNotesByCategoryUseCase.Params>(){
    /**
     * start and limit go unchanged to whichever query runs.
     */
    class Params(val category: String?, val tag: String?, val start: Int, val limit: Int)

    override fun build(p: Params?, callback: Callback<List<EditorialNote>>) {
        p?.let{
            // category takes precedence, so tag is ignored when both are set. If neither is set,
            // or p is null, nothing loads and the callback is never called.
            if(p.category != null){
                loadByCategory(p.category, p.start, p.limit, callback)
            }else if(p.tag != null){
                loadByTag(p.tag, p.start, p.limit, callback)
            }
        }
    }

    /**
     * Both loaders hand the repository result and errors straight to the callback, including a
     * null list.
     */
    private fun loadByCategory(category: String, start: Int, limit: Int, callback: Callback<List<EditorialNote>>) {
        noteRepository.getNotesByCategory(category, start, limit, object : EditorialNoteRepository.Callback<List<EditorialNote>?> {
            override fun onSuccess(response: List<EditorialNote>?) {
                callback.onSuccess(response)
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }

    private fun loadByTag(tag: String, start: Int, limit: Int, callback: Callback<List<EditorialNote>>) {
        noteRepository.getNotesByTag(tag, start, limit, object : EditorialNoteRepository.Callback<List<EditorialNote>?> {
            override fun onSuccess(response: List<EditorialNote>?) {
                callback.onSuccess(response)
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }
}
