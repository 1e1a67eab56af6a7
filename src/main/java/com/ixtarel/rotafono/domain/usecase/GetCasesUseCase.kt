package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.domain.repository.CaseRepository

class GetCasesUseCase(private val repository: CaseRepository) : UseCase<List<CuredCase>, GetCasesUseCase.Params>() {

    class Params(val page: Int, val category: String?, val department: String?)

    /**
     * A null params requests nothing. category and department may be null and go to the repository
     * unchanged, along with page.
     */
    override fun build(params: Params?, callback: Callback<List<CuredCase>>) {
        params?.let {
            repository.getCases(params.page, params.category, params.department, object : CaseRepository.Callback<List<CuredCase>?> {
                override fun onSuccess(response: List<CuredCase>?) {
                    callback.onSuccess(response)
                }

                override fun onError(exception: Exception) {
                    callback.onError(exception)
                }
            })
        }
    }
}
