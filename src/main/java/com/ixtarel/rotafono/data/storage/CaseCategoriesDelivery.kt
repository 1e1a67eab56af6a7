/*
 * Pairs a category-list result with its waiting callback so that both can be delivered later in
 * one call.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.CategoryListResponse

internal class CaseCategoriesDelivery(
    private val callback: CaseDataSourceRemote.Callback<Result<CategoryListResponse>>,
    private val result: Result<CategoryListResponse>
){
    /**
     * Each call sends the same stored result again.
     */
    fun deliver() = callback.onResult(result)
}
