/*
 * Captures a case-list result and its callback at construction, and both stay fixed for the
 * object's life.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.CuredCaseListResponse

internal class CasesDelivery(
    private val callback: CaseDataSourceRemote.Callback<Result<CuredCaseListResponse>>,
    private val result: Result<CuredCaseListResponse>
){
    /**
     * Forwards the captured result unchanged to onResult.
     */
    fun deliver() = callback.onResult(result)
}
