package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.SlugDepartmentListResponse

internal class SlugDepartmentsDelivery(
    callback: CaseDataSourceRemote.Callback<Result<SlugDepartmentListResponse>>,
    result: Result<SlugDepartmentListResponse>
){
    private val callback = callback
    private val result = result

    /**
     * Each call passes the same stored slug-department result to onResult; repeats are not
     * prevented.
     */
    fun deliver() = callback.onResult(result)
}
