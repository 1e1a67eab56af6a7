/*
 * Fetches note listings by category or by tag, and a single note by nid. Listings page through
 * results with an inicio offset and a limite page size.
 */
package com.ixtarel.rotafono.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface RppNoteApi {
    @GET("rotafono_nota_listado")
    suspend fun getNotesByCategory(
        @Query("categoria") category: String?,
        @Query("inicio") start: Int,
        @Query("limite") limit: Int
    ): Response<ResponseBody>

    @GET("rotafono_tag_listado")
    suspend fun getNotesByTag(
        @Query("tag") tag: String?,
        @Query("inicio") start: Int,
        @Query("limite") limit: Int
    ): Response<ResponseBody>

    @GET("rotafono_nota_detalle")
    suspend fun getNoteDetail(
        @Query("nid") id: String?
    ): Response<ResponseBody>
}
