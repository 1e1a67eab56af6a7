/*
 * Fetches the public sponsors as a raw body.
 */
package com.ixtarel.rotafono.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET

interface SponsorApi {
    @GET("sponsors/public")
    suspend fun getSponsor(): Response<ResponseBody>
}
