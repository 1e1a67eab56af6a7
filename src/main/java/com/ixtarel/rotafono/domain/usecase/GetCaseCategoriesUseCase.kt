/*
 * Loads the case categories from the repository and hands the caller the list held in the
 * response's data.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.CaseCategory
import com.ixtarel.rotafono.domain.model.json.CategoryListResponse
import com.ixtarel.rotafono.domain.repository.CaseRepository

class GetCaseCategoriesUseCase(private val caseRepository: CaseRepository) : UseCase<List<CaseCategory>, Void>() {

    override fun build(params: Void?, callback: Callback<List<CaseCategory>>) {
        caseRepository.getCaseCategories(object : CaseRepository.Callback<CategoryListResponse?> {
            override fun onSuccess(response: CategoryListResponse?) {
                // When the response or its data is null, neither onSuccess nor onError is called,
                // so the caller receives nothing.
                response?.data?.let {
                    callback.onSuccess(it)
                }
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }
}
