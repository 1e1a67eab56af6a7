/*
 * Fetches the exchange-rate widget data as a raw body.
 */
package com.ixtarel.rotafono.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET

interface Extra2Api {
    @GET("TipoCambioWidget")
    suspend fun getExchangeRate(): Response<ResponseBody>
}
