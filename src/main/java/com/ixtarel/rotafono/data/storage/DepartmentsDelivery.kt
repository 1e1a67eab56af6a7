package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.DepartmentListResponse

internal class DepartmentsDelivery(
    callback: CaseDataSourceRemote.Callback<Result<DepartmentListResponse>>,
    result: Result<DepartmentListResponse>
){
    private val callback = callback
    private val result = result

    /**
     * Repeat calls hand the same stored department-list result to the callback again.
     */
    fun deliver() = callback.onResult(result)
}
