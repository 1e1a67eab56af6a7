/*
 * Keeps a single case-detail result and its callback together until deliver() hands the result
 * over.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.CuredCaseResponse

internal class CaseDetailDelivery(
    private val callback: CaseDataSourceRemote.Callback<Result<CuredCaseResponse>>,
    private val result: Result<CuredCaseResponse>
){
    /**
     * Returns whatever the callback's onResult returns.
     */
    fun deliver() = callback.onResult(result)
}
