package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.CategoryListResponse

/**
 * Pairs a category-list result with its callback so it can be delivered later.
 */
internal class CaseCategoriesDelivery(
    callback: CaseDataSourceRemote.Callback<Result<CategoryListResponse>>,
    result: Result<CategoryListResponse>
){
    private val callback = callback
    private val result = result

    fun deliver() = callback.onResult(result)
}
