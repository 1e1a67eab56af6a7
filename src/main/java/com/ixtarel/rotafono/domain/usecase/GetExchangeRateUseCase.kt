/*
 * Requests the exchange rate from the extra repository and reports only the response's content to
 * the caller. Errors are forwarded unchanged.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.ExchangeRateContent
import com.ixtarel.rotafono.domain.model.json.ExchangeRateResponse
import com.ixtarel.rotafono.domain.repository.ExtraRepository

class GetExchangeRateUseCase(private val extraRepository: ExtraRepository) : UseCase<ExchangeRateContent, Void>() {
    override fun build(params: Void?, callback: Callback<ExchangeRateContent>) {
        extraRepository.getExchangeRate(object : ExtraRepository.Callback<ExchangeRateResponse> {
            override fun onSuccess(response: ExchangeRateResponse?) {
                // When the response or its content is null, no callback fires at all, so the
                // caller gets neither a result nor an error.
                response?.content?.let { callback.onSuccess(it) }
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }
}
