/*
 * Runs a blocking Retrofit call that returns an RSS feed and turns its outcome into a Result.
 * Connectivity is checked first, and only then is the call invoked. A body, an empty body, an HTTP
 * error or a thrown exception each map to a Success or to a specific Failure that carries a
 * Spanish user message from the companion. Both public call methods follow this same path, and
 * parseException holds the exception-to-failure mapping they share.
 */
package com.ixtarel.rotafono.data.network.remote.retrofit

import com.ixtarel.rotafono.data.network.remote.utils.ConnectionUtils
import com.ixtarel.rotafono.domain.extra.FailureNetwork
import com.ixtarel.rotafono.domain.extra.FailureNetworkConnectionLostSuddenly
import com.ixtarel.rotafono.domain.extra.FailureNone
import com.ixtarel.rotafono.domain.extra.FailureServer
import com.ixtarel.rotafono.domain.extra.FailureStream
import com.ixtarel.rotafono.domain.extra.FailureTimeout
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.rss.RssFeed

import java.net.SocketTimeoutException

import javax.net.ssl.SSLException

import okhttp3.internal.http2.StreamResetException

import retrofit2.Response

class RssNetworkHandler(val networkUtils: ConnectionUtils) {

    /**
     * Used when a call succeeds but carries no parsed body.
     */
    fun getDefaultErrorResult(): Result.Failure {
        return Result.Failure(FailureServer(FAILURE_DEFAULT_ERROR))
    }

    fun handleServerResponse(task: () -> Response<RssFeed>): Result<RssFeed> {

        // With no network the lambda is never run, so no request is made.
        return if (networkUtils.isNetworkAvailable()) {
            try {
                val response = task.invoke()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        Result.Success(body)
                    } else {
                        getDefaultErrorResult()
                    }
                } else {
                    // An HTTP error keeps the raw error body text in the message; a missing error
                    // body appears as the text null.
                    Result.Failure(FailureNone("Request Error :: ${response.errorBody()?.string()}"))
                }
            } catch (throwable: Exception) {
                // Only Exception subclasses are caught, so Errors propagate to the caller.
                parseException(throwable)
            }
        } else
            Result.Failure(FailureNetwork(FAILURE_NETWORK_CONNECTION_ERROR))
    }

    /**
     * Maps transport exceptions to failure types: a timeout, a TLS failure reported as a lost
     * connection, an HTTP/2 stream reset, and anything else as a generic failure.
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
     * Behaves exactly like handleServerResponse, with the same checks and failure mapping.
     */
    fun executeApiCall(call: () -> Response<RssFeed>): Result<RssFeed> {

        return if (networkUtils.isNetworkAvailable()) {
            try {
                val response = call()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        Result.Success(body)
                    } else {
                        getDefaultErrorResult()
                    }
                } else {
                    Result.Failure(FailureNone("Request Error :: ${response.errorBody()?.string()}"))
                }
            } catch (throwable: Exception) {
                parseException(throwable)
            }
        } else
            Result.Failure(FailureNetwork(FAILURE_NETWORK_CONNECTION_ERROR))
    }


    /**
     * User-facing messages placed inside the Failure values returned above.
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
