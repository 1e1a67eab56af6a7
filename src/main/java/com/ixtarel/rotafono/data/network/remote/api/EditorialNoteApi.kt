/*
 * Fetches the home-screen notes and the content related to one note.
 */
package com.ixtarel.rotafono.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface EditorialNoteApi {
    @GET("index/homeApp")
    suspend fun getNotes(): Response<ResponseBody>

    /**
     * noteId fills the path, and a null value makes Retrofit throw before any request is sent.
     */
    @GET("notas/getrelated/{noteId}")
    suspend fun getRelatedDataByNote(
        @Path("noteId") noteId: String?
    ): Response<ResponseBody>
}
