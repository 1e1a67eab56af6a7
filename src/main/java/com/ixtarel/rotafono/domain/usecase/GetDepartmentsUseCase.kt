/*
 * Loads departments from the repository and passes the list held in the response's data to the
 * caller.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Department
import com.ixtarel.rotafono.domain.model.json.DepartmentListResponse
import com.ixtarel.rotafono.domain.repository.CaseRepository

class GetDepartmentsUseCase(private val caseRepository: CaseRepository) : UseCase<List<Department>, Void>() {

    override fun build(params: Void?, callback: Callback<List<Department>>) {
        caseRepository.getDepartments(object : CaseRepository.Callback<DepartmentListResponse?> {
            override fun onSuccess(response: DepartmentListResponse?) {
                // Unlike the categories use case, a null response or null data is passed on as
                // null rather than dropped, so callers must handle a null list.
                callback.onSuccess(response?.data)
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }
}
