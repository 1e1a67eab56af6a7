/*
 * Loads sponsors on the IO dispatcher in two stages. First the raw response becomes a
 * Result<String> that holds the body text on success, then that text is deserialized with Gson
 * into a SponsorsResponse. Keeping the body as text lets the code check its statusCode, status and
 * message fields with JSONObject before building the typed model. Failures from the first stage
 * pass unchanged to the callback, which is invoked on the Main dispatcher.
 */
package com.ixtarel.rotafono.data.storage

import com.google.gson.Gson
import com.ixtarel.rotafono.data.datasource.SponsorDataSourceRemote
import com.ixtarel.rotafono.data.network.base.ErrorResponse
import com.ixtarel.rotafono.data.network.remote.api.SponsorApi
import com.ixtarel.rotafono.data.network.remote.retrofit.NetworkHandler
import com.ixtarel.rotafono.domain.extra.FailureNetwork
import com.ixtarel.rotafono.domain.extra.FailureNone
import com.ixtarel.rotafono.domain.extra.FailureServer
import com.ixtarel.rotafono.domain.extra.FailureUnauthorized
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.SponsorsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SponsorRemote(
    private val sponsorApi: SponsorApi,
    private val networkHandler: NetworkHandler
) : SponsorDataSourceRemote {

    override fun getSponsors(
        category: String,
        start: Int,
        limit: Int,
        callback: SponsorDataSourceRemote.Callback<Result<SponsorsResponse>>
    ) {

        CoroutineScope(Dispatchers.IO).launch {
            val response: Result<String> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
                Result.Failure(FailureNetwork("Por favor verifique su conexi\u00f3n a internet e int\u00e9ntelo nuevamente."))
            } else {
                try {
                    val apiResponse = sponsorApi.getSponsor()
                    if (!apiResponse.isSuccessful) {
                        val errorJson = apiResponse.errorBody()?.string()
                        // A null or empty error body makes Gson return null, which hands the
                        // decision to the HTTP code; an error body that is not valid JSON throws
                        // and ends up in parseException.
                        val errorResponse = Gson().fromJson(errorJson, ErrorResponse::class.java)
                        if (errorResponse != null) {
                            Result.Failure(FailureServer(errorResponse.message))
                        } else if (apiResponse.code() == 403) {
                            Result.Failure(FailureUnauthorized("Su sesi\u00f3n ha expirado. Por favor vuelva a iniciar sesi\u00f3n."))
                        } else {
                            Result.Failure(FailureNone("\u00a1Ha ocurrido un error!"))
                        }
                    } else {
                        val body = apiResponse.body()
                        if (body != null) {
                            val json = body.string()
                            val jsonObject = JSONObject(json)
                            // Missing or JSON-null fields fall back to 0, false and an empty
                            // string. A body with none of them fails both checks below and gets
                            // the generic message. A field of the wrong type throws and is handled
                            // by parseException.
                            val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                            val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                            val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""
                            // The body counts as a success when either the status code is 2xx or the status flag is set
                            if (statusCode in 200..299) {
                                Result.Success(json)
                            } else if (status) {
                                Result.Success(json)
                            } else {
                                Result.Failure(FailureNone(if (message.isNullOrBlank()) "\u00a1Ocurri\u00f3 un error!" else message))
                            }
                        } else {
                            // A successful response with no body takes the handler's default error
                            // result.
                            networkHandler.getDefaultErrorResult()
                        }
                    }
                } catch (e: Exception) {
                    networkHandler.parseException(e)
                }
            }
            // Second stage: only a Success string is deserialized. If Gson throws here, the
            // Failure wraps the exception itself rather than a typed failure with a user-facing
            // message.
            val result: Result<SponsorsResponse> = when (response) {
                is Result.Success -> {
                    try {
                        val rebuiltResponse = Gson().fromJson(
                            response.response,
                            SponsorsResponse::class.java)
                        Result.Success(rebuiltResponse)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Result.Failure(e)
                    }
                }
                is Result.Failure -> {
                    response
                }
            }
            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }
}
