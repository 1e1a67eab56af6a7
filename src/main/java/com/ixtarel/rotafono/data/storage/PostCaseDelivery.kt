/*
 * Carries the PostCaseResponse result to the callback registered for it once deliver() is called.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.PostCaseResponse

internal class PostCaseDelivery(
    private val callback: CaseDataSourceRemote.Callback<Result<PostCaseResponse>>,
    private val result: Result<PostCaseResponse>
){
    /**
     * No state changes, so repeated calls behave the same way.
     */
    fun deliver() = callback.onResult(result)
}
