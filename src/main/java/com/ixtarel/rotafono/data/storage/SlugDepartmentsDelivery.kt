/*
 * Stores a slug-department list result with its typed callback, so whoever builds the object
 * chooses when the callback fires.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.SlugDepartmentListResponse

internal class SlugDepartmentsDelivery(
    private val callback: CaseDataSourceRemote.Callback<Result<SlugDepartmentListResponse>>,
    private val result: Result<SlugDepartmentListResponse>
){
    /**
     * The expression body returns the callback's onResult value.
     */
    fun deliver() = callback.onResult(result)
}
