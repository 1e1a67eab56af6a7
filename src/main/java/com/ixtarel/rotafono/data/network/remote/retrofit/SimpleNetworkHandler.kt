/*
 * Runs a blocking Retrofit call that returns a raw ResponseBody and turns the outcome into a
 * Result, either as the body text or, through executeApiCall, as an object parsed with Gson.
 * Connectivity is checked before the call. An HTTP error body is decoded as ErrorResponse JSON and
 * then checked for 403, and thrown exceptions go through parseException. Both request methods are
 * public inline functions, so the members they touch (networkUtils, getDefaultErrorResult and
 * parseException) must stay public.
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

import javax.net.ssl.SSLException

import okhttp3.ResponseBody
import okhttp3.internal.http2.StreamResetException

import retrofit2.Response

/**
 *
 * @property networkUtils ConnectionUtils
 */
class SimpleNetworkHandler(val networkUtils: ConnectionUtils) {

    /**
     * Returned when a successful response has no body.
     */
    fun getDefaultErrorResult(): Result.Failure {
        return Result.Failure(FailureServer(FAILURE_DEFAULT_ERROR))
    }

    /**
     * ApiRequest
     * @param task Function0<Response<ResponseBody>>
     * @return Result<String>
     */
    inline fun handleRequest(task: () -> Response<ResponseBody>): Result<String> {

        return if (networkUtils.isNetworkAvailable()) {
            try {
                val response = task.invoke()

                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // string() reads the whole body into memory and can be called only once
                        // per body.
                        Result.Success(body.string())
                    } else {
                        getDefaultErrorResult()
                    }
                } else {

                    val errorBody = response.errorBody()?.string()
                    // Gson returns null for a null or empty error body, so the next checks run;
                    // malformed JSON throws and ends up as a generic failure through
                    // parseException.
                    val result = Gson().fromJson(errorBody, ErrorResponse::class.java)

                    if (result != null) {
                        return Result.Failure(FailureServer(result.message))
                    }

                    // A 403 counts as an expired session only when its error body did not parse; a
                    // 403 with a JSON body still yields FailureServer with that message.
                    if (response.code() == 403) {
                        return Result.Failure(FailureUnauthorized(FAILURE_UNAUTHORIZED_ERROR))
                    }

                    return Result.Failure(FailureNone(FAILURE_NONE))
                }
            } catch (throwable: Exception) {
                parseException(throwable)
            }
        } else
            Result.Failure(FailureNetwork(FAILURE_NETWORK_CONNECTION_ERROR))
    }

    /**
     * T must be reified so that T::class.java is known at the call site for Gson. The first phase
     * mirrors handleRequest; the early returns in its error branch leave the function at once, so
     * only a body string reaches the parsing phase.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> executeApiCall(call: () -> Response<ResponseBody>): Result<T> {

        var result: Result<*> = if (networkUtils.isNetworkAvailable()) {
            try {
                val response = call()

                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        Result.Success(body.string())
                    } else {
                        getDefaultErrorResult()
                    }
                } else {

                    val errorBody = response.errorBody()?.string()
                    val result: ErrorResponse? = Gson().fromJson(errorBody, ErrorResponse::class.java)

                    if (result != null) {
                        return Result.Failure(FailureServer(result.message))
                    }

                    if (response.code() == 403) {
                        return Result.Failure(FailureUnauthorized(FAILURE_UNAUTHORIZED_ERROR))
                    }

                    return Result.Failure(FailureNone(FAILURE_NONE))
                }

            } catch (throwable: Exception) {

                parseException(throwable)

            }
        } else
            Result.Failure(FailureNetwork(FAILURE_NETWORK_CONNECTION_ERROR))

        // Example: a 200 with body text is held here as Success(String) and replaced by Success of
        // the parsed T, while any Failure is returned unchanged.
        if (result !is Result.Failure) {

            when (result) {

                is Result.Success -> {
                    result = try {
                        val response = Gson().fromJson(result.response as String, T::class.java)
                        Result.Success(response)
                    } catch (e: Exception) {
                        // A parse failure carries the exception itself as its content, not one of
                        // the mapped failure types with a message.
                        e.printStackTrace()
                        Result.Failure(e)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // The cast is unchecked and, because generic types are erased at runtime, never fails
        // here.
        return result as Result<T>
    }


    /**
     * Same mapping as in RssNetworkHandler: timeout, TLS failure as a lost connection, HTTP/2
     * stream reset, and a generic failure for anything else.
     */
    fun parseException(throwable: Throwable): Result.Failure {
        return when (throwable) {

            is SocketTimeoutException -> {
                Result.Failure(FailureTimeout(FAILURE_TIMEOUT))
            }
            is SSLException -> {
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
     * Messages carried by the Failure values built above.
     */
    companion object {
        const val FAILURE_DATA_NULL_ERROR = "¡Ocurrió un error!"
        const val FAILURE_DEFAULT_ERROR = "Ha ocurrido un problema, vuelva a intentarlo!"
        const val FAILURE_NETWORK_CONNECTION_ERROR = "Por favor verifique su conexión a internet e inténtelo nuevamente."
        const val FAILURE_NETWORK_CONNECTION_LOST_SUDDENLY = "La conexión se perdió de repente. Comprueba el wifi o los datos móviles."
        const val FAILURE_NONE = "¡Ha ocurrido un error!"
        const val FAILURE_TIMEOUT = "No se pudo comunicar con el sistema, vuelve a intentarlo."
        const val FAILURE_APPLICATION_ERROR = "Error de la aplicación"
        const val FAILURE_UNAUTHORIZED_ERROR = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
        const val FAILURE_PROTOCOL_ERROR = "La transmisión se restableció. Error de protocolo."
    }
}
