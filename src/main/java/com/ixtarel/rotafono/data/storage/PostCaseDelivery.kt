package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.PostCaseResponse

/**
 * Holds the post-case result with its callback so delivery can wait until deliver() runs.
 */
internal class PostCaseDelivery(
    callback: CaseDataSourceRemote.Callback<Result<PostCaseResponse>>,
    result: Result<PostCaseResponse>
){
    private val callback = callback
    private val result = result

    fun deliver() = callback.onResult(result)
}
