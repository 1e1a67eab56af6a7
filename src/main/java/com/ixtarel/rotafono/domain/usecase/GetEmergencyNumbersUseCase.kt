/*
 * Asks the case repository for emergency numbers and reports the list carried in the response's
 * data. Repository errors are forwarded unchanged to the caller's callback.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.EmergencyNumber
import com.ixtarel.rotafono.domain.model.json.EmergencyNumberListResponse
import com.ixtarel.rotafono.domain.repository.CaseRepository

class GetEmergencyNumbersUseCase(private val caseRepository: CaseRepository) : UseCase<List<EmergencyNumber>, Void>() {
    override fun build(params: Void?, callback: Callback<List<EmergencyNumber>>) {
        caseRepository.getEmergencyNumbers(object : CaseRepository.Callback<EmergencyNumberListResponse> {
            override fun onSuccess(response: EmergencyNumberListResponse?) {
                // A null response or null data is not filtered out: onSuccess is called with null,
                // so callers must accept a null list.
                callback.onSuccess(response?.data)
            }

            override fun onError(exception: Exception) { callback.onError(exception) }
        })
    }
}
