/*
 * Fetches an exchange rate; its nested Callback is also the one the FCM, RSS and weather sources
 * take.
 */
package com.ixtarel.rotafono.data.datasource

import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.ExchangeRateResponse

interface ExtraDataSourceRemote {
    fun getExchangeRate(callback: Callback<Result<ExchangeRateResponse>>)

    interface Callback<in T> {
        fun onResult(result: T)
    }
}
