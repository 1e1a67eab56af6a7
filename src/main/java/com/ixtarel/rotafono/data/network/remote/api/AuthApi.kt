/*
 * Declares the Retrofit endpoints for login, social login, signup, logout, profile read and
 * update, photo upload and password recovery. Every method returns the raw Response<ResponseBody>,
 * which NetworkHandler then checks and parses. Retrofit leaves out null @Field and @Part values,
 * so passing null omits that field rather than sending an empty one. Calls that name no user
 * (logout, getMyProfile, updateMyProfile) depend on the Bearer token that ApiClient's interceptor
 * adds.
 */
package com.ixtarel.rotafono.data.network.remote.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

interface AuthApi {
    /**
     * The String parts go through the scalars converter, so each one is sent as a plain-text part.
     */
    @Multipart
    @POST("perfil/socialLogin")
    suspend fun socialLogin(
        @Part("name") firstname: String?,
        @Part("lastname") lastname: String?,
        @Part("email") email: String?,
        @Part("provider") provider: String?,
        @Part("id") providerId: String?,
        @Part("photoUrl") photoUrl: String?
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("admin/login")
    suspend fun login(
        @Field("email") email: String?,
        @Field("password") password: String?
    ): Response<ResponseBody>

    @POST("admin/logout")
    suspend fun logout(): Response<ResponseBody>

    /**
     * isTerms is a Boolean here and is sent as "true" or "false" through toString, while
     * updateMyProfile takes it as a String.
     */
    @FormUrlEncoded
    @POST("admin/register")
    suspend fun signup(
        @Field("name") firstname: String?,
        @Field("lastname") lastname: String?,
        @Field("email") email: String?,
        @Field("cellphone") cellphone: String?,
        @Field("password") password: String?,
        @Field("isTerms") isTerms: Boolean?
    ): Response<ResponseBody>

    /**
     * Looks up a user by the id query parameter, whereas getMyProfile identifies the caller by
     * token only.
     */
    @GET("admin/user")
    suspend fun getProfile(
        @Query("id") userId: String?
    ): Response<ResponseBody>

    @GET("admin/user/me")
    suspend fun getMyProfile(): Response<ResponseBody>

    @FormUrlEncoded
    @PUT("admin/update")
    suspend fun updateMyProfile(
        @Field("name") firstname: String?,
        @Field("lastname") lastname: String?,
        @Field("cellphone") cellphone: String?,
        @Field("email") email: String?,
        @Field("gender") gender: String?,
        @Field("date_born") birthday: String?,
        @Field("document_type") documentType: Int?,
        @Field("document_number") documentNumber: String?,
        @Field("department") department: Int?,
        @Field("district") district: String?,
        @Field("isTerms") isTerms: String?
    ): Response<ResponseBody>

    /**
     * The part is passed without a name, so the caller's MultipartBody.Part must carry its own
     * form-data name and filename.
     */
    @Multipart
    @POST("admin/updateprofilephoto")
    suspend fun updatePhotoProfile(
        @Part file: MultipartBody.Part?
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("admin/recover")
    suspend fun recover(
        @Field("email") email: String?
    ): Response<ResponseBody>
}
