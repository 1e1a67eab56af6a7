/*
 * Fetches the slug departments from the case repository and reports the list held in the
 * response's data, with errors forwarded unchanged.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.SlugDepartment
import com.ixtarel.rotafono.domain.model.json.SlugDepartmentListResponse
import com.ixtarel.rotafono.domain.repository.CaseRepository

class GetSlugDepartmentsUseCase(private val caseRepository: CaseRepository) : UseCase<List<SlugDepartment>, Void>() {
    override fun build(params: Void?, callback: Callback<List<SlugDepartment>>) {
        caseRepository.getSlugDepartments(object : CaseRepository.Callback<SlugDepartmentListResponse> {
            override fun onSuccess(response: SlugDepartmentListResponse?) {
                // Nulls are not filtered: a missing response or missing data reaches the caller as
                // onSuccess(null).
                callback.onSuccess(response?.data)
            }

            override fun onError(exception: Exception) { callback.onError(exception) }
        })
    }
}
