/*
 * Fetches the list of case categories as a raw body.
 */
package com.ixtarel.rotafono.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET

interface ExtraApi {
    @GET("rotafono_categorias")
    suspend fun getCaseCategoryList(): Response<ResponseBody>

}
