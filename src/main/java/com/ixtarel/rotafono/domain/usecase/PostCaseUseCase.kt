/*
 * Posts a case together with its upload files through the case repository. It relays the returned
 * case, or the error, to the caller.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Case
import com.ixtarel.rotafono.domain.model.UploadFile
import com.ixtarel.rotafono.domain.repository.CaseRepository

class PostCaseUseCase(private val repository: CaseRepository) :
    UseCase<Case, PostCaseUseCase.Params>() {

    override fun build(params: Params?, callback: Callback<Case>) {
        // Null params make no request, and the callback is never called.
        params?.let {
            repository.postCase(it.case, it.files, object : CaseRepository.Callback<Case> {
                override fun onSuccess(response: Case?) {
                    // The returned case may be null and is forwarded as such, not dropped.
                    callback.onSuccess(response)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }

    /**
     * Bundles the case with its files. An empty file list is passed to the repository as is.
     */
    class Params(
        val case : Case,
        val files : List<UploadFile>
    )
}
