/*
 * Declares the Retrofit endpoints for case submission, published case listing and detail,
 * department lists, file upload, emergency numbers and sending messages about a case. postCase and
 * uploadFiles take a complete MultipartBody as @Body without @Multipart, so the caller builds the
 * whole body, including its parts and boundary.
 */
package com.ixtarel.rotafono.data.network.remote.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface CaseApi {
    @POST("case/addcase")
    suspend fun postCase(
        @Body body: MultipartBody?
    ): Response<ResponseBody>

    /**
     * The defaults send published=true and per_page=10. Leaving department as null omits that
     * parameter.
     */
    @GET("case/casospublicados")
    suspend fun getCuredCases(
        @Query("page") page: Int,
        @Query("published") published: Boolean = true,
        @Query("type") category: String?,
        @Query("per_page") perPage: Int = 10,
        @Query("department") department: String? = null
    ): Response<ResponseBody>

    /**
     * Retrofit throws IllegalArgumentException when building a request if caseId is null, because
     * path values cannot be null.
     */
    @GET("case/publicado/{caseId}")
    suspend fun getCuredCaseDetail(
        @Path("caseId") caseId: String?
    ): Response<ResponseBody>

    @GET("api/getdepartments")
    suspend fun getDepartmentList(): Response<ResponseBody>

    @GET("api/getDepartmentSlug")
    suspend fun getSlugDepartmentList(): Response<ResponseBody>

    @POST("admin/multimediaToS3")
    suspend fun uploadFiles(
        @Body body: MultipartBody?
    ):Response<ResponseBody>

    @GET("api/emergency-numbers")
    suspend fun getEmergencyNumbers(): Response<ResponseBody>

    @Multipart
    @POST("case/enviarcuentanos")
    suspend fun sendTellUs(
        @Part("case_id") caseId: String,
        @Part("mensaje") message: String
    ): Response<ResponseBody>
}
