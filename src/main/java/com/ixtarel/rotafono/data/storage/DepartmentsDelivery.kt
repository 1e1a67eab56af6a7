/*
 * Binds a department-list result to the callback typed for exactly that result, and waits to hand
 * it off until deliver() runs.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.DepartmentListResponse

internal class DepartmentsDelivery(
    private val callback: CaseDataSourceRemote.Callback<Result<DepartmentListResponse>>,
    private val result: Result<DepartmentListResponse>
){
    /**
     * Calling it twice notifies the callback twice.
     */
    fun deliver() = callback.onResult(result)
}
