/*
 * Runs each Retrofit call and turns its outcome into a Result. It checks connectivity first, maps
 * HTTP errors, reads a body's statusCode, status and message flags, and maps thrown exceptions to
 * typed failures carrying the Spanish messages below. executeRequest returns the accepted JSON as
 * a string. executeApiCall applies the same steps and then parses that string into T with Gson.
 */
package com.ixtarel.rotafono.data.network.remote.retrofit

import com.google.gson.Gson
import com.ixtarel.rotafono.data.network.base.ErrorResponse
import com.ixtarel.rotafono.data.network.remote.utils.ConnectionUtils
import com.ixtarel.rotafono.domain.extra.FailureNetwork
import com.ixtarel.rotafono.domain.extra.FailureNetworkConnectionLostSuddenly
import com.ixtarel.rotafono.domain.extra.FailureNone
import com.ixtarel.rotafono.domain.extra.FailureServer
import com.ixtarel.rotafono.domain.extra.FailureStream
import com.ixtarel.rotafono.domain.extra.FailureTimeout
import com.ixtarel.rotafono.domain.extra.FailureUnauthorized
import com.ixtarel.rotafono.domain.extra.Result

import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

import javax.net.ssl.SSLException

import okhttp3.ResponseBody
import okhttp3.internal.http2.StreamResetException

import org.json.JSONObject

import retrofit2.Response

/**
 * Class responsible to process each network call retrieving results or an exception
 */
class NetworkHandler(val networkUtils: ConnectionUtils) {

    /**
     * User-facing messages, each paired with one failure kind below.
     */
    companion object {
        const val FAILURE_DATA_NULL_ERROR = "¡Ocurrió un error!"

        const val FAILURE_NONE = "¡Ha ocurrido un error!"

        const val FAILURE_UNAUTHORIZED_ERROR = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."

        const val FAILURE_TIMEOUT = "No se pudo comunicar con el sistema, vuelve a intentarlo."

        const val FAILURE_NETWORK_CONNECTION_ERROR = "Por favor verifique su conexión a internet e inténtelo nuevamente."

        const val FAILURE_NETWORK_CONNECTION_LOST_SUDDENLY = "La conexión se perdió de repente. Comprueba el wifi o los datos móviles."

        const val FAILURE_PROTOCOL_ERROR = "La transmisión se restableció. Error de protocolo."

        const val FAILURE_APPLICATION_ERROR = "Error de la aplicación"

        const val FAILURE_DEFAULT_ERROR = "Ha ocurrido un problema, vuelva a intentarlo!"
    }

    /**
     * Used when a successful HTTP response has no body at all.
     */
    fun getDefaultErrorResult(): Result.Failure {
        return Result.Failure(FailureServer(FAILURE_DEFAULT_ERROR))
    }

    /**
     * The function must be inline and reified for T::class.java to work. Because it is public and
     * inline, its body may only reference public members, so networkUtils, parseException and
     * getDefaultErrorResult must stay public.
     */
    inline fun <reified T> executeApiCall(call: () -> Response<ResponseBody>): Result<T> {

        // When offline, the call lambda is never invoked, so no request is sent.
        if (!networkUtils.isNetworkAvailable()) {
            return Result.Failure(FailureNetwork(FAILURE_NETWORK_CONNECTION_ERROR))
        }

        val result = try {
            val response = call.invoke()

            if (!response.isSuccessful) {
                // If there is no error body, Gson returns null for the null string and the code
                // falls through to the status-code check. A non-JSON error body throws instead,
                // which is caught and mapped by parseException.
                val errorResponse: ErrorResponse? = Gson().fromJson(
                    response.errorBody()?.string(),
                    ErrorResponse::class.java
                )
                // This return leaves executeApiCall directly, so failures skip the T parsing at
                // the end.
                return if (errorResponse != null) {
                    Result.Failure(
                        FailureServer(
                            errorResponse.message
                        )
                    )
                } else {
                    // The 403 check is reached only when the error body did not parse. A 403 that
                    // carries a JSON message becomes FailureServer with that message instead.
                    if (response.code() == 403) Result.Failure(FailureUnauthorized(FAILURE_UNAUTHORIZED_ERROR))
                    else Result.Failure(FailureNone(FAILURE_NONE))
                }
            }

            val responseBody = response.body()

            if (responseBody != null) {
                // string() reads and closes the body, so it can be consumed only once. The text is
                // kept for the later Gson parse.
                val responseString = responseBody.string()
                // A body that is a JSON array or is not JSON throws JSONException, which the catch
                // below maps to FailureNone.
                val jsonObject = JSONObject(responseString)

                // A missing or null field defaults to 0, false or an empty string, so any of these
                // fields may be absent.
                val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""

                // For example, {"statusCode":201} succeeds on the code. {"status":true} succeeds
                // on the flag, since statusCode defaults to 0.
                // {"statusCode":400,"status":false,"message":""} fails.
                if (statusCode in 200..299) {
                    Result.Success(responseString)
                } else if (status) {
                    // Éxito lógico aunque no sea status 200
                    Result.Success(responseString)
                } else {
                    // A blank server message is replaced. In the example above, the result is
                    // FailureNone("¡Ocurrió un error!").
                    Result.Failure(FailureNone(message.ifBlank { FAILURE_DATA_NULL_ERROR }))
                }
            } else {
                getDefaultErrorResult()
            }

        } catch (throwable: Exception) {
            // Only Exception is caught. A coroutine CancellationException raised inside call is
            // thrown on, so a cancelled caller stops.
            if (throwable is CancellationException) throw throwable
            // Timeouts, SSL errors and stream resets get specific failures, and any other
            // exception becomes FailureNone.
            parseException(throwable)
        }

        // Failure is returned as is, and Success is rebuilt with the parsed T.
        return when (result) {
            is Result.Failure -> result
            is Result.Success -> {
                try {
                    val gson = Gson()
                    // The whole accepted JSON text is parsed again, this time into T.
                    val parsed = gson.fromJson(
                        result.response,
                        T::class.java
                    )
                    Result.Success(parsed)
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                    // A Gson parse error is wrapped as the failure itself, not as one of the typed
                    // failures.
                    Result.Failure(throwable)
                }
            }
        }
    }

    /**
     * Checks are made in order by exception type. For example, a SocketTimeoutException yields
     * FailureTimeout with FAILURE_TIMEOUT.
     */
    fun parseException(throwable: Throwable): Result.Failure {
        return when (throwable) {
            is SocketTimeoutException -> {
                Result.Failure(FailureTimeout(FAILURE_TIMEOUT))
            }
            is SSLException -> {
                // Any SSLException is reported to the user as a suddenly lost connection.
                Result.Failure(FailureNetworkConnectionLostSuddenly(FAILURE_NETWORK_CONNECTION_LOST_SUDDENLY))
            }
            is StreamResetException -> {
                Result.Failure(FailureStream(FAILURE_PROTOCOL_ERROR))
            }
            else -> {
                Result.Failure(FailureNone(FAILURE_NONE))
            }
        }
    }

    /**
     * Follows the same checks as executeApiCall but stops at the accepted JSON string, leaving
     * parsing to the caller.
     */
    inline fun executeRequest(task: () -> Response<ResponseBody>): Result<String> {

        if (!networkUtils.isNetworkAvailable()) {
            return Result.Failure(FailureNetwork(FAILURE_NETWORK_CONNECTION_ERROR))
        }

        return try {
            val response = task.invoke()

            if (!response.isSuccessful) {
                val errorResponse: ErrorResponse? = Gson().fromJson(
                    response.errorBody()?.string(),
                    ErrorResponse::class.java
                )
                return if (errorResponse != null) {
                    Result.Failure(
                        FailureServer(
                            errorResponse.message
                        )
                    )
                } else {
                    if (response.code() == 403) Result.Failure(FailureUnauthorized(FAILURE_UNAUTHORIZED_ERROR))
                    else Result.Failure(FailureNone(FAILURE_NONE))
                }
            }

            val responseBody = response.body()

            if (responseBody != null) {
                val responseString = responseBody.string()
                val jsonObject = JSONObject(responseString)

                val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                val status = if (!jsonObject.isNull("status")) jsonObject.getBoolean("status") else false
                val message = if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""

                if (statusCode in 200..299) {
                    Result.Success(responseString)
                } else if (status) {
                    // Éxito lógico aunque no sea statusCode 200
                    Result.Success(responseString)
                } else {
                    Result.Failure(FailureNone(message.ifBlank { FAILURE_DATA_NULL_ERROR }))
                }
            } else {
                getDefaultErrorResult()
            }

        } catch (throwable: Exception) {
            // Coroutine cancellation is rethrown here too, so only other exceptions become
            // failures.
            if (throwable is CancellationException) throw throwable
            parseException(throwable)
        }
    }

}
