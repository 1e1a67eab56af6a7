/*
 * Runs the app's account and profile calls against the remote API and hands each outcome to a
 * caller-supplied callback. Every public method follows the same path. It checks connectivity,
 * makes one suspend call on the injected API, and turns the HTTP response or any thrown exception
 * into a Result holding the raw JSON text or a failure. It then maps that text with Gson into the
 * method's response type and posts the Result to the callback on the main thread. The class keeps
 * no state between calls beyond the two constructor dependencies, so calls may be made in any
 * order and may overlap.
 */
package com.ixtarel.rotafono.data.storage

import android.net.Uri

import androidx.core.net.toFile

import com.google.gson.Gson
import com.ixtarel.rotafono.data.datasource.AuthDataSourceRemote
import com.ixtarel.rotafono.data.network.base.ErrorResponse
import com.ixtarel.rotafono.data.network.remote.api.AuthApi
import com.ixtarel.rotafono.data.network.remote.retrofit.NetworkHandler
import com.ixtarel.rotafono.domain.extra.FailureNetwork
import com.ixtarel.rotafono.domain.extra.FailureNone
import com.ixtarel.rotafono.domain.extra.FailureServer
import com.ixtarel.rotafono.domain.extra.FailureUnauthorized
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.model.json.AuthTokenResponse
import com.ixtarel.rotafono.domain.model.json.LoginRequest
import com.ixtarel.rotafono.domain.model.json.LogoutResponse
import com.ixtarel.rotafono.domain.model.json.ProfileResponse
import com.ixtarel.rotafono.domain.model.json.RecoveryRequest
import com.ixtarel.rotafono.domain.model.json.RecoveryResponse
import com.ixtarel.rotafono.domain.model.json.SignUpRequest
import com.ixtarel.rotafono.domain.model.json.SocialLoginRequest
import com.ixtarel.rotafono.domain.model.json.UpdatePhotoProfileResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONObject

/**
 * Remote implementation of the auth data source. The API client performs the HTTP calls, and the
 * network handler supplies the connectivity check plus the shared conversions for empty bodies and
 * exceptions.
 */
class AuthStorageRemote(private val authApi: AuthApi, private val networkHandler: NetworkHandler) :
    AuthDataSourceRemote {

    /**
     * Registers a new account from the request's fields and, on success, delivers the body parsed
     * as an AuthTokenResponse. The callback is invoked exactly once, on the main thread, whether
     * the call succeeds or fails.
     */
    override fun signup(request: SignUpRequest, callback: AuthDataSourceRemote.Callback<Result<AuthTokenResponse>>) {
        // A fresh scope is created for each call and nothing keeps a handle to it, so the request
        // runs to completion independently of the caller. Dispatchers.IO keeps the blocking body
        // read and JSON parsing off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // Connectivity is checked before any request is built. When it reports no network, the
            // network failure is the result, no request is sent, and the rest of this branch is
            // skipped.
            val result: Result<String?> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
                Result.Failure(
                    FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
                )
            } else {
                try {

                    // The six request fields are passed to the API as separate arguments in this
                    // exact order. Adding or reordering a field means changing this call and the
                    // AuthApi signature together.
                    val response = authApi.signup(
                        request.firstname, request.lastname, request.email,
                        request.phone, request.password, request.isTerms
                    )

                    // isSuccessful is false for any HTTP status outside 200..299. In that case the
                    // response body is not used; only the error body is examined.
                    if (!response.isSuccessful) {
                        // When the error body is absent, the safe call yields null and Gson
                        // returns null, so control falls through to the status-code checks. An
                        // error body that is not valid JSON for ErrorResponse throws here, and the
                        // outer catch hands that exception to parseException instead.
                        val errorResponse = Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                        if (errorResponse != null) {
                            Result.Failure(FailureServer(errorResponse.message))
                        } else {
                            // A 403 is reported as an expired-session failure only when no
                            // ErrorResponse could be read. A 403 whose body parses is reported
                            // with the server's own message at the branch above.
                            if (response.code() == 403) {
                                Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                            } else {
                                Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }

                    } else {

                        // An HTTP 2xx still needs its JSON envelope checked. A missing body goes
                        // to the handler's default error result.
                        val resultResponse = response.body()
                        if (resultResponse != null) {
                            // An OkHttp response body can be read only once, so its text is kept
                            // in resultJSON and reused for both the envelope check and the later
                            // Gson mapping.
                            val resultJSON = resultResponse.string()
                            // A body that is not a JSON object makes the JSONObject constructor
                            // throw, and the catch below turns that into a failure through
                            // parseException.
                            val jsonObject = JSONObject(resultJSON)
                            // Absent or JSON-null keys fall back to 0, false and an empty string,
                            // so a body like {} ends in the failure branch with the generic
                            // message. A key present with the wrong type makes the getter throw
                            // instead.
                            val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                            val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                            val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""

                            // The envelope passes when statusCode is in 200..299 or, failing that,
                            // when status is true. For example, {"statusCode":201} passes,
                            // {"statusCode":400,"status":true} also passes, and
                            // {"statusCode":400,"status":false,"message":"x"} fails with "x".
                            if (statusCode in 200..299) {
                                Result.Success(resultJSON)
                            } else {
                                if (status) {
                                    Result.Success(resultJSON)
                                } else {
                                    // The server message is used only when it contains
                                    // non-whitespace text. Otherwise the fixed generic text is
                                    // reported.
                                    Result.Failure(FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message))
                                }
                            }

                        } else {
                            // Reached when a 2xx response has no body at all. The handler decides
                            // what failure that becomes.
                            networkHandler.getDefaultErrorResult()
                        }

                    }
                } catch (e: Exception) {
                    // Catches everything thrown inside the try, including request I/O errors, JSON
                    // parse errors and the Gson error-body failure above. parseException chooses
                    // the Result that is reported.
                    networkHandler.parseException(e)
                }

            }

            // Second stage. The raw JSON text is mapped into the typed result, and failures are
            // rewrapped so that the Result's type parameter matches the callback.
            val resultToDeliver: Result<AuthTokenResponse> = when (result) {
                is Result.Success -> {
                    try {
                        // Gson fills AuthTokenResponse from the full envelope text. Fields missing
                        // from the JSON stay at whatever Gson leaves for them.
                        val resultSuccess = Gson().fromJson(result.response, AuthTokenResponse::class.java)
                        Result.Success(resultSuccess)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A mapping error is reported as a failure carrying the Gson exception
                        // itself, not a user-facing message.
                        Result.Failure(e)
                    }
                }
                is Result.Failure -> {
                    // Same exception, new Result type. Failure from the String stage cannot be
                    // passed on directly as a Result of AuthTokenResponse.
                    Result.Failure(result.exception)
                }
            }

            // The callback runs on Dispatchers.Main, so it may update views directly. It must not
            // block, because it runs on the UI thread.
            withContext(Dispatchers.Main) {
                callback.onResult(resultToDeliver)
            }

        }
    }

    /**
     * Authenticates with email and password and delivers the AuthTokenResponse. The flow is the
     * same as signup and differs only in the API call.
     */
    override fun login(request: LoginRequest, callback: AuthDataSourceRemote.Callback<Result<AuthTokenResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result: Result<String?> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
                Result.Failure(
                    FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
                )
            } else {
                try {


                    // Both fields are asserted non-null. A null throws NullPointerException inside
                    // the try, so the caller still receives the failure chosen by parseException
                    // rather than a crash.
                    val response = authApi.login(request.email!!, request.password!!)
                    // Status handling from here on repeats signup. A change to one method's
                    // mapping has to be copied into every other method to keep their results
                    // consistent.
                    if (!response.isSuccessful) {
                        val errorResponse = Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                        if (errorResponse != null) {
                            Result.Failure(FailureServer(errorResponse.message))
                        } else {
                            if (response.code() == 403) {
                                Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                            } else {
                                Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }

                    } else {

                        val resultResponse = response.body()
                        if (resultResponse != null) {
                            // The body is read once here, as in signup.
                            val resultJSON = resultResponse.string()
                            val jsonObject = JSONObject(resultJSON)
                            val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                            val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                            val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""

                            // For example, {"statusCode":200} passes, {"status":true} with no
                            // statusCode passes through the second check, and {} fails with the
                            // generic text.
                            if (statusCode in 200..299) {
                                Result.Success(resultJSON)
                            } else {
                                if (status) {
                                    Result.Success(resultJSON)
                                } else {
                                    Result.Failure(FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message))
                                }
                            }

                        } else {
                            networkHandler.getDefaultErrorResult()
                        }


                    }
                } catch (e: Exception) {
                    // Any exception here, including the non-null assertion above, becomes the
                    // failure returned by parseException.
                    networkHandler.parseException(e)
                }

            }

            // Maps the accepted envelope text to AuthTokenResponse, or rewraps the failure for
            // this callback's type.
            val resultToDeliver: Result<AuthTokenResponse> = when (result) {
                is Result.Success -> {
                    try {
                        val resultSuccess = Gson().fromJson(result.response, AuthTokenResponse::class.java)
                        Result.Success(resultSuccess)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Result.Failure(e)
                    }
                }
                is Result.Failure -> {
                    Result.Failure(result.exception)
                }
            }

            // Delivered on the main thread, exactly once.
            withContext(Dispatchers.Main) {
                callback.onResult(resultToDeliver)
            }

        }
    }

    /**
     * Signs in through an external provider identity. It sends the provider name, the provider's
     * user id and profile data, and delivers an AuthTokenResponse.
     */
    override fun socialLogin(request: SocialLoginRequest, callback: AuthDataSourceRemote.Callback<Result<AuthTokenResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result: Result<String?> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
                Result.Failure(
                    FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
                )
            } else {
                try {

                    // The argument order is the contract with AuthApi.socialLogin: the name fields
                    // and email first, then provider, providerId and photoUrl.
                    val response = authApi.socialLogin(
                        request.firstname, request.lastname, request.email,
                        request.provider, request.providerId, request.photoUrl
                    )

                    if (!response.isSuccessful) {
                        // Same error-body rule as signup. A null body falls through to the 403
                        // check, and malformed JSON falls to the catch.
                        val errorResponse = Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                        if (errorResponse != null) {
                            Result.Failure(FailureServer(errorResponse.message))
                        } else {
                            if (response.code() == 403) {
                                Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                            } else {
                                Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }

                    } else {

                        val resultResponse = response.body()
                        if (resultResponse != null) {
                            // The single read of the body text, reused below for Gson.
                            val resultJSON = resultResponse.string()
                            val jsonObject = JSONObject(resultJSON)
                            val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                            val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                            val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""

                            // The same acceptance rule as the other methods: statusCode 2xx, or
                            // else status true.
                            if (statusCode in 200..299) {
                                Result.Success(resultJSON)
                            } else {
                                if (status) {
                                    Result.Success(resultJSON)
                                } else {
                                    Result.Failure(FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message))
                                }
                            }

                        } else {
                            networkHandler.getDefaultErrorResult()
                        }

                    }
                } catch (e: Exception) {
                    // Exceptions from the request, the envelope parse or the error-body parse all
                    // end here.
                    networkHandler.parseException(e)
                }

            }

            // Mapping to AuthTokenResponse, the same type login and signup deliver, so callers can
            // treat all three sign-in paths alike.
            val resultToDeliver: Result<AuthTokenResponse> = when (result) {
                is Result.Success -> {
                    try {
                        val resultSuccess = Gson().fromJson(result.response, AuthTokenResponse::class.java)
                        Result.Success(resultSuccess)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Result.Failure(e)
                    }
                }
                is Result.Failure -> {
                    Result.Failure(result.exception)
                }
            }

            // Result posted to the callback on the main thread.
            withContext(Dispatchers.Main) {
                callback.onResult(resultToDeliver)
            }

        }
    }

    /**
     * Asks the server to start account recovery for the request's email and delivers the parsed
     * RecoveryResponse.
     */
    override fun recover(request: RecoveryRequest, callback: AuthDataSourceRemote.Callback<Result<RecoveryResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result: Result<String?> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
                Result.Failure(
                    FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
                )
            } else {
                try {

                    // Only the email is sent. Other fields of the request are not used by this
                    // call.
                    val response = authApi.recover(request.email)

                    if (!response.isSuccessful) {
                        val errorResponse = Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                        if (errorResponse != null) {
                            Result.Failure(FailureServer(errorResponse.message))
                        } else {
                            // The 403 session message can appear here too, because the shared
                            // mapping applies the same rule to every endpoint.
                            if (response.code() == 403) {
                                Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                            } else {
                                Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }

                    } else {

                        val resultResponse = response.body()
                        if (resultResponse != null) {
                            // Body text captured once for both the envelope check and the typed
                            // mapping.
                            val resultJSON = resultResponse.string()
                            val jsonObject = JSONObject(resultJSON)
                            val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                            val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                            val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""

                            // An envelope with a 2xx statusCode or status true counts as success
                            // even if message is set.
                            if (statusCode in 200..299) {
                                Result.Success(resultJSON)
                            } else {
                                if (status) {
                                    Result.Success(resultJSON)
                                } else {
                                    Result.Failure(FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message))
                                }
                            }

                        } else {
                            networkHandler.getDefaultErrorResult()
                        }

                    }
                } catch (e: Exception) {
                    // Converted through the same handler, so recovery errors look like every other
                    // method's errors to the caller.
                    networkHandler.parseException(e)
                }

            }

            val resultToDeliver: Result<RecoveryResponse> = when (result) {
                is Result.Success -> {
                    try {
                        // The accepted text is parsed into RecoveryResponse. A Gson failure is
                        // passed on as the raw exception below.
                        val resultSuccess = Gson().fromJson(result.response, RecoveryResponse::class.java)
                        Result.Success(resultSuccess)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Result.Failure(e)
                    }
                }
                is Result.Failure -> {
                    Result.Failure(result.exception)
                }
            }

            // Main-thread delivery, matching the other methods.
            withContext(Dispatchers.Main) {
                callback.onResult(resultToDeliver)
            }

        }
    }

    /**
     * Ends the session on the server and delivers the parsed LogoutResponse. The method takes no
     * request argument; the API call sends none.
     */
    override fun logout(callback: AuthDataSourceRemote.Callback<Result<LogoutResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result: Result<String?> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
                Result.Failure(
                    FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
                )
            } else {
                try {

                    // The call takes no arguments. A 403 without a readable error body is still
                    // reported as an expired session.
                    val response = authApi.logout()

                    if (!response.isSuccessful) {
                        val errorResponse = Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                        if (errorResponse != null) {
                            Result.Failure(FailureServer(errorResponse.message))
                        } else {
                            if (response.code() == 403) {
                                Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                            } else {
                                Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }

                    } else {

                        val resultResponse = response.body()
                        if (resultResponse != null) {
                            // The text is kept because the body cannot be read a second time.
                            val resultJSON = resultResponse.string()
                            val jsonObject = JSONObject(resultJSON)
                            val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                            val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                            val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""

                            // Same two-step acceptance: statusCode in 200..299, otherwise status
                            // true.
                            if (statusCode in 200..299) {
                                Result.Success(resultJSON)
                            } else {
                                if (status) {
                                    Result.Success(resultJSON)
                                } else {
                                    Result.Failure(FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message))
                                }
                            }

                        } else {
                            networkHandler.getDefaultErrorResult()
                        }

                    }
                } catch (e: Exception) {
                    // Failures from the request or parsing are mapped by parseException.
                    networkHandler.parseException(e)
                }

            }

            val resultToDeliver: Result<LogoutResponse> = when (result) {
                is Result.Success -> {
                    try {
                        // Gson maps the envelope into LogoutResponse.
                        val resultSuccess = Gson().fromJson(result.response, LogoutResponse::class.java)
                        Result.Success(resultSuccess)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Result.Failure(e)
                    }
                }
                is Result.Failure -> {
                    Result.Failure(result.exception)
                }
            }

            // The callback runs on the main thread after the mapping finishes.
            withContext(Dispatchers.Main) {
                callback.onResult(resultToDeliver)
            }

        }
    }

    /**
     * Fetches the current account's profile and delivers it as a ProfileResponse. The flow matches
     * the other read calls.
     */
    override fun getMyProfile(callback: AuthDataSourceRemote.Callback<Result<ProfileResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result: Result<String?> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
                Result.Failure(
                    FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
                )
            } else {
                try {

                    // No identifier is passed. The API call itself decides which profile is
                    // returned.
                    val response = authApi.getMyProfile()
                    if (!response.isSuccessful) {
                        // Null error body leads to the 403 or generic checks; a malformed one
                        // leads to the catch.
                        val errorResponse = Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                        if (errorResponse != null) {
                            Result.Failure(FailureServer(errorResponse.message))
                        } else {
                            if (response.code() == 403) {
                                Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                            } else {
                                Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }

                    } else {

                        val resultResponse = response.body()
                        if (resultResponse != null) {
                            // Read once and reused for the Gson mapping.
                            val resultJSON = resultResponse.string()
                            val jsonObject = JSONObject(resultJSON)
                            val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                            val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                            val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""

                            // For example, {"statusCode":404,"status":false} fails with the
                            // generic text, while {"statusCode":404,"status":true} is still
                            // delivered as success.
                            if (statusCode in 200..299) {
                                Result.Success(resultJSON)
                            } else {
                                if (status) {
                                    Result.Success(resultJSON)
                                } else {
                                    Result.Failure(FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message))
                                }
                            }

                        } else {
                            networkHandler.getDefaultErrorResult()
                        }
                    }

                } catch (e: Exception) {
                    // Any thrown exception becomes the handler's failure result.
                    networkHandler.parseException(e)
                }

            }

            val resultToDeliver: Result<ProfileResponse> = when (result) {
                is Result.Success -> {
                    try {
                        // The same ProfileResponse type as updateMyProfile and getProfile, so one
                        // callback type serves all three.
                        val resultSuccess = Gson().fromJson(result.response, ProfileResponse::class.java)
                        Result.Success(resultSuccess)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Result.Failure(e)
                    }
                }
                is Result.Failure -> {
                    Result.Failure(result.exception)
                }
            }

            // Main-thread delivery.
            withContext(Dispatchers.Main) {
                callback.onResult(resultToDeliver)
            }

        }
    }

    /**
     * Sends the edited profile fields and delivers the server's returned profile as a
     * ProfileResponse.
     */
    override fun updateMyProfile(profile: Profile, callback: AuthDataSourceRemote.Callback<Result<ProfileResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result: Result<String?> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
                Result.Failure(
                    FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
                )
            } else {
                try {

                    // Eleven Profile fields are passed positionally. The order here has to match
                    // AuthApi.updateMyProfile exactly, since adjacent string parameters would not
                    // be caught by the type checker if swapped.
                    val response = authApi.updateMyProfile(
                        profile.firstname, profile.lastname, profile.cellphone, profile.email, profile.gender,
                        profile.birthday, profile.documentType, profile.documentNumber, profile.department, profile.district,
                        profile.terms
                    )

                    if (!response.isSuccessful) {
                        // The same error-body handling as the other methods.
                        val errorResponse = Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                        if (errorResponse != null) {
                            Result.Failure(FailureServer(errorResponse.message))
                        } else {
                            if (response.code() == 403) {
                                Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                            } else {
                                Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }

                    } else {

                        val resultResponse = response.body()
                        if (resultResponse != null) {
                            // Body text captured once.
                            val resultJSON = resultResponse.string()
                            val jsonObject = JSONObject(resultJSON)
                            val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                            val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                            val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""

                            // Acceptance is the same as elsewhere: 2xx statusCode, or status true.
                            if (statusCode in 200..299) {
                                Result.Success(resultJSON)
                            } else {
                                if (status) {
                                    Result.Success(resultJSON)
                                } else {
                                    Result.Failure(FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message))
                                }
                            }

                        } else {
                            networkHandler.getDefaultErrorResult()
                        }

                    }

                } catch (e: Exception) {
                    // Exceptions, including JSON errors from a non-object body, are converted by
                    // parseException.
                    networkHandler.parseException(e)
                }

            }

            val resultToDeliver: Result<ProfileResponse> = when (result) {
                is Result.Success -> {
                    try {
                        // The updated profile is parsed from the same envelope text that passed
                        // the check above.
                        val resultSuccess = Gson().fromJson(result.response, ProfileResponse::class.java)
                        Result.Success(resultSuccess)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Result.Failure(e)
                    }
                }
                is Result.Failure -> {
                    Result.Failure(result.exception)
                }
            }

            // Delivered on the main thread so the caller can refresh the UI with the returned
            // profile.
            withContext(Dispatchers.Main) {
                callback.onResult(resultToDeliver)
            }

        }
    }

    /**
     * Uploads a local image as the profile photo and delivers the parsed
     * UpdatePhotoProfileResponse.
     */
    override fun updatePhotoProfile(uri: Uri, callback: AuthDataSourceRemote.Callback<Result<UpdatePhotoProfileResponse>>) {

        // File access and the upload both run on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            val result: Result<String?> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
                Result.Failure(
                    FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
                )
            } else {
                try {

                    // androidx toFile accepts only file-scheme URIs and throws
                    // IllegalArgumentException for others, such as content URIs. That exception is
                    // caught below and goes through parseException.
                    val file = uri.toFile()
                    // The file is streamed as the request body with a generic image media type.
                    // Its contents are not read into memory here.
                    val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                    // The multipart part is named "file" and carries the file's own name as the
                    // filename. The server side reads the upload under that part name.
                    val multipartBody: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestBody)

                    val response = authApi.updatePhotoProfile(multipartBody)

                    if (!response.isSuccessful) {
                        // A failed upload is classified by the same rules as the other calls.
                        val errorResponse = Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                        if (errorResponse != null) {
                            Result.Failure(FailureServer(errorResponse.message))
                        } else {
                            if (response.code() == 403) {
                                Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                            } else {
                                Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }

                    } else {

                        val resultResponse = response.body()
                        if (resultResponse != null) {
                            // Body text captured once for the check and the mapping.
                            val resultJSON = resultResponse.string()
                            val jsonObject = JSONObject(resultJSON)
                            val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                            val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                            val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""

                            // The upload counts as accepted under the same statusCode or status
                            // rule.
                            if (statusCode in 200..299) {
                                Result.Success(resultJSON)
                            } else {
                                if (status) {
                                    Result.Success(resultJSON)
                                } else {
                                    Result.Failure(FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message))
                                }
                            }

                        } else {
                            networkHandler.getDefaultErrorResult()
                        }


                    }
                } catch (e: Exception) {
                    // Exceptions from the URI conversion, the upload or parsing all end here.
                    networkHandler.parseException(e)
                }
            }

            val resultToDeliver: Result<UpdatePhotoProfileResponse> = when (result) {
                is Result.Success -> {
                    try {
                        // Parses the accepted envelope into UpdatePhotoProfileResponse.
                        val resultSuccess = Gson().fromJson(result.response, UpdatePhotoProfileResponse::class.java)
                        Result.Success(resultSuccess)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Result.Failure(e)
                    }
                }
                is Result.Failure -> {
                    Result.Failure(result.exception)
                }
            }

            // Main-thread delivery of the upload result.
            withContext(Dispatchers.Main) {
                callback.onResult(resultToDeliver)
            }

        }


    }

    /**
     * Fetches another user's profile by id and delivers it as a ProfileResponse.
     */
    override fun getProfile(userId: String, callback: AuthDataSourceRemote.Callback<Result<ProfileResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result: Result<String?> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
                Result.Failure(
                    FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
                )
            } else {
                try {

                    // The userId is passed to the API unchanged. An empty or unknown id is left to
                    // the server, whose answer goes through the same mapping.
                    val response = authApi.getProfile(userId)
                    if (!response.isSuccessful) {
                        // A null error body leads to the status-code checks; a malformed one leads
                        // to the catch.
                        val errorResponse = Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                        if (errorResponse != null) {
                            Result.Failure(FailureServer(errorResponse.message))
                        } else {
                            if (response.code() == 403) {
                                Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                            } else {
                                Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }

                    } else {

                        val resultResponse = response.body()
                        if (resultResponse != null) {
                            // Single read of the body text.
                            val resultJSON = resultResponse.string()
                            val jsonObject = JSONObject(resultJSON)
                            val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                            val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                            val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""

                            // Same acceptance rule as the other methods.
                            if (statusCode in 200..299) {
                                Result.Success(resultJSON)
                            } else {
                                if (status) {
                                    Result.Success(resultJSON)
                                } else {
                                    Result.Failure(FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message))
                                }
                            }

                        } else {
                            networkHandler.getDefaultErrorResult()
                        }


                    }
                } catch (e: Exception) {
                    // Any thrown exception becomes the failure from parseException.
                    networkHandler.parseException(e)
                }

            }

            val resultToDeliver: Result<ProfileResponse> = when (result) {
                is Result.Success -> {
                    try {
                        // Parsed into ProfileResponse, the same type the own-profile calls
                        // deliver.
                        val resultSuccess = Gson().fromJson(result.response, ProfileResponse::class.java)
                        Result.Success(resultSuccess)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Result.Failure(e)
                    }
                }
                is Result.Failure -> {
                    Result.Failure(result.exception)
                }
            }

            // The callback receives the result on the main thread, once per call.
            withContext(Dispatchers.Main) {
                callback.onResult(resultToDeliver)
            }
        }
    }

}
