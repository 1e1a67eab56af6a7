/*
 * Loads a page of editorial notes, by category when one is given and otherwise by tag. build picks
 * the source and passes start and limit unchanged to one of two private loaders. Each loader
 * forwards the repository's list, or its exception, straight to the caller's callback.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.domain.repository.EditorialNoteRepository

class GetEditorialNotesByCategoryUseCase(private val noteRepository: EditorialNoteRepository) :
UseCase<List<EditorialNote>, GetEditorialNotesByCategoryUseCase.Params>(){
    /**
     * start and limit are not checked here. For example, start 20 and limit 10 go to the
     * repository as they are.
     */
    class Params(val category: String?, val tag: String?, val start: Int, val limit: Int)

    override fun build(params: Params?, callback: Callback<List<EditorialNote>>) {
        params?.let{
            // category takes precedence, so tag is ignored when both are set. If neither is set,
            // or params is null, nothing loads and the callback is never called.
            if(params.category != null){
                // Because category is a val, the null check above smart casts it to String, so it
                // can be passed without !!.
                loadByCategory(params.category, params.start, params.limit, callback)
            }else if(params.tag != null){
                loadByTag(params.tag, params.start, params.limit, callback)
            }
        }
    }

    /**
     * Queries by category and forwards the repository's list, null included, to onSuccess, or its
     * exception to onError.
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

    /**
     * Works like loadByCategory but queries by tag, and is reached only when category is null.
     */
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
