/*
 * Couples a file-upload result with the callback waiting for it; deliver() is the only way the
 * result leaves this object.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.UploadFilesResponse

internal class UploadFilesDelivery(
    private val callback: CaseDataSourceRemote.Callback<Result<UploadFilesResponse>>,
    private val result: Result<UploadFilesResponse>
){
    /**
     * Passes the stored result through unchanged.
     */
    fun deliver() = callback.onResult(result)
}
