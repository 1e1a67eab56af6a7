/*
 * Uploads a list of files through the case repository and passes back the list of per-file
 * response data, or the exception, exactly as the repository reports them.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.UploadFile
import com.ixtarel.rotafono.domain.model.json.UploadFileDataResponse
import com.ixtarel.rotafono.domain.repository.CaseRepository

class UploadFilesUseCase (private val caseRepository: CaseRepository): UseCase<List<UploadFileDataResponse>, List<UploadFile>>() {
    override fun build(params: List<UploadFile>?, callback: Callback<List<UploadFileDataResponse>>) {
        // A null list skips the call entirely, while an empty list is still forwarded to the
        // repository.
        if(params != null) {
            caseRepository.uploadFiles(params, object : CaseRepository.Callback<List<UploadFileDataResponse>> {
                override fun onSuccess(response: List<UploadFileDataResponse>?) {
                    // The response list may be null and is handed on as is.
                    callback.onSuccess(response)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }
}
