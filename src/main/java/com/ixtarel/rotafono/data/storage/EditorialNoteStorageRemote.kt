package com.ixtarel.rotafono.data.storage

import com.google.gson.Gson
import com.ixtarel.rotafono.data.datasource.EditorialNoteDataSourceRemote
import com.ixtarel.rotafono.data.network.base.ErrorResponse
import com.ixtarel.rotafono.data.network.remote.api.EditorialNoteApi
import com.ixtarel.rotafono.data.network.remote.api.RppNoteApi
import com.ixtarel.rotafono.data.network.remote.retrofit.NetworkHandler
import com.ixtarel.rotafono.domain.extra.FailureNetwork
import com.ixtarel.rotafono.domain.extra.FailureNone
import com.ixtarel.rotafono.domain.extra.FailureServer
import com.ixtarel.rotafono.domain.extra.FailureUnauthorized
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.EditorialNoteListResponse
import com.ixtarel.rotafono.domain.model.json.NoteByIdResponse
import com.ixtarel.rotafono.domain.model.json.NoteListByCategoryResponse
import com.ixtarel.rotafono.domain.model.json.RelatedDataByNoteResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Every method runs the same steps: check the network, call the API, check the JSON envelope,
 * parse the same body again into the typed response, then call back on the main thread. Only the
 * API, its arguments and the target class differ.
 */
class EditorialNoteStorageRemote(
    private val noteApi: EditorialNoteApi,
    private val rrpNoteApi: RppNoteApi,
    private val networkHandler: NetworkHandler,
) : EditorialNoteDataSourceRemote {

    override fun getNotes(callback: EditorialNoteDataSourceRemote.Callback<Result<EditorialNoteListResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            // Without a network, no request is made and only FailureNetwork is returned.
            var result: Result<*> = if (networkHandler.networkUtils.isNetworkAvailable()) {
                try {
                    val response = noteApi.getNotes()
                    when {
                        response.isSuccessful -> {
                            response.body()?.let {
                                // A response body can be read only once, so it is kept as a
                                // string. The envelope check and the later Gson parse both need
                                // it.
                                val stringBody = it.string()
                                // If the body is not a JSON object, this throws. The catch below
                                // then turns that into the result of parseException.
                                val jsonObject = JSONObject(stringBody)
                                // isNull is true for an absent key as well as for a JSON null.
                                // getInt also accepts a numeric string such as "200", but throws
                                // on other types.
                                val statusCode = if (jsonObject.isNull("statusCode")) 0 else jsonObject.getInt("statusCode")
                                val status = if (jsonObject.isNull("status")) false else jsonObject.getBoolean("status")
                                val message = if (jsonObject.isNull("message")) "" else jsonObject.getString("message")
                                // The server reports success either through a 2xx statusCode or
                                // through status=true, so either one is enough. A missing or null
                                // statusCode counts as 0 and a missing status as false. For
                                // example, {"statusCode":0,"status":true} succeeds, while
                                // {"statusCode":500,"status":false,"message":""} fails with the
                                // fallback text.
                                if (statusCode in 200..299) {
                                    Result.Success(stringBody)
                                } else if (status){
                                    Result.Success(stringBody)
                                } else {
                                    Result.Failure(
                                        FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message)
                                    )
                                }
                            } ?: networkHandler.getDefaultErrorResult()
                        }
                        else -> {
                            // Gson returns null for a null or empty string, so a missing error
                            // body lands in the else branch. An error body that is not JSON throws
                            // instead and is handled by parseException.
                            val errorString = response.errorBody()?.string()
                            val error = Gson().fromJson(errorString, ErrorResponse::class.java)
                            if (error != null) {
                                Result.Failure(FailureServer(error.message))
                            } else {
                                // The 403 check is reached only when the error body parsed to
                                // null. A 403 with a readable JSON body becomes FailureServer, not
                                // FailureUnauthorized.
                                if (response.code() == 403) {
                                    Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                                } else Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }
                    }
                } catch (e: Exception) {
                    networkHandler.parseException(e)
                }
            } else Result.Failure(
                FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
            )
            // The second pass runs only on the success path. A body that passed the envelope check
            // but does not fit EditorialNoteListResponse becomes Result.Failure carrying the raw
            // exception, not one of the Failure* types.
            if (result is Result.Success<*>) {
                result = try {
                    val value = Gson().fromJson(
                        result.response.toString(),
                        EditorialNoteListResponse::class.java
                    )
                    Result.Success(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Result.Failure(e)
                }
            }
            // Parsing stays on the IO dispatcher. Only the callback switches to Main, so callers
            // may touch UI state inside onResult.
            withContext(Dispatchers.Main) {
                // Generics are erased, so this cast cannot fail at runtime. Failure results pass
                // through unchanged, and a Success here always holds an EditorialNoteListResponse
                // from the step above.
                callback.onResult(result as Result<EditorialNoteListResponse>)
            }
        }
    }

    /**
     * category, start and limit go to getNotesByCategory unchanged. The steps match getNotes, with
     * NoteListByCategoryResponse as the target.
     */
    override fun getNotesByCategory(
        category: String,
        start: Int,
        limit: Int,
        callback: EditorialNoteDataSourceRemote.Callback<Result<NoteListByCategoryResponse>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            var result: Result<*> = if (networkHandler.networkUtils.isNetworkAvailable()) {
                try {
                    val response = rrpNoteApi.getNotesByCategory(category, start, limit)
                    when {
                        response.isSuccessful -> {
                            response.body()?.let {
                                val stringBody = it.string()
                                val jsonObject = JSONObject(stringBody)
                                val statusCode = if (jsonObject.isNull("statusCode")) 0 else jsonObject.getInt("statusCode")
                                val status = if (jsonObject.isNull("status")) false else jsonObject.getBoolean("status")
                                val message = if (jsonObject.isNull("message")) "" else jsonObject.getString("message")
                                // Same rule as in getNotes: a 2xx statusCode or status=true
                                // passes, and a failure with a blank message falls back to the
                                // generic text.
                                if (statusCode in 200..299) {
                                    Result.Success(stringBody)
                                } else if (status){
                                    Result.Success(stringBody)
                                } else {
                                    Result.Failure(
                                        FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message)
                                    )
                                }
                            } ?: networkHandler.getDefaultErrorResult()
                        }
                        else -> {
                            val errorString = response.errorBody()?.string()
                            val error = Gson().fromJson(errorString, ErrorResponse::class.java)
                            if (error != null) {
                                Result.Failure(FailureServer(error.message))
                            } else {
                                // Reached only when the error body is absent or empty. Otherwise
                                // FailureServer wins.
                                if (response.code() == 403) {
                                    Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                                } else Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }
                    }
                } catch (e: Exception) {
                    networkHandler.parseException(e)
                }
            } else Result.Failure(
                FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
            )
            // A parse failure here becomes Result.Failure(e) with the exception itself.
            if (result is Result.Success<*>) {
                result = try {
                    val value = Gson().fromJson(
                        result.response.toString(),
                        NoteListByCategoryResponse::class.java
                    )
                    Result.Success(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Result.Failure(e)
                }
            }
            withContext(Dispatchers.Main) {
                callback.onResult(result as Result<NoteListByCategoryResponse>)
            }
        }
    }

    /**
     * Uses getNotesByTag with the same paging arguments. The result is parsed into
     * NoteListByCategoryResponse, the same type the category listing uses.
     */
    override fun getNotesByTag(
        tag: String,
        start: Int,
        limit: Int,
        callback: EditorialNoteDataSourceRemote.Callback<Result<NoteListByCategoryResponse>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            var result: Result<*> = if (networkHandler.networkUtils.isNetworkAvailable()) {
                try {
                    val response = rrpNoteApi.getNotesByTag(tag, start, limit)
                    when {
                        response.isSuccessful -> {
                            response.body()?.let {
                                val stringBody = it.string()
                                val jsonObject = JSONObject(stringBody)
                                val statusCode = if (jsonObject.isNull("statusCode")) 0 else jsonObject.getInt("statusCode")
                                val status = if (jsonObject.isNull("status")) false else jsonObject.getBoolean("status")
                                val message = if (jsonObject.isNull("message")) "" else jsonObject.getString("message")
                                // The envelope is accepted on a 2xx statusCode or status=true.
                                if (statusCode in 200..299) {
                                    Result.Success(stringBody)
                                } else if (status){
                                    Result.Success(stringBody)
                                } else {
                                    Result.Failure(
                                        FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message)
                                    )
                                }
                            } ?: networkHandler.getDefaultErrorResult()
                        }
                        else -> {
                            val errorString = response.errorBody()?.string()
                            val error = Gson().fromJson(errorString, ErrorResponse::class.java)
                            if (error != null) {
                                Result.Failure(FailureServer(error.message))
                            } else {
                                // Only reached without a parseable error body.
                                if (response.code() == 403) {
                                    Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                                } else Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }
                    }
                } catch (e: Exception) {
                    networkHandler.parseException(e)
                }
            } else Result.Failure(
                FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
            )
            if (result is Result.Success<*>) {
                result = try {
                    val value = Gson().fromJson(
                        result.response.toString(),
                        NoteListByCategoryResponse::class.java
                    )
                    Result.Success(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Result.Failure(e)
                }
            }
            withContext(Dispatchers.Main) {
                callback.onResult(result as Result<NoteListByCategoryResponse>)
            }
        }
    }

    /**
     * Fetches one note through rrpNoteApi.getNoteDetail, parses it into NoteByIdResponse, and
     * otherwise follows the getNotes steps.
     */
    override fun getNoteById(
        id: String,
        callback: EditorialNoteDataSourceRemote.Callback<Result<NoteByIdResponse>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            var result: Result<*> = if (networkHandler.networkUtils.isNetworkAvailable()) {
                try {
                    val response = rrpNoteApi.getNoteDetail(id)
                    when {
                        response.isSuccessful -> {
                            response.body()?.let {
                                val stringBody = it.string()
                                val jsonObject = JSONObject(stringBody)
                                val statusCode = if (jsonObject.isNull("statusCode")) 0 else jsonObject.getInt("statusCode")
                                val status = if (jsonObject.isNull("status")) false else jsonObject.getBoolean("status")
                                val message = if (jsonObject.isNull("message")) "" else jsonObject.getString("message")
                                // The envelope is accepted on a 2xx statusCode or status=true.
                                if (statusCode in 200..299) {
                                    Result.Success(stringBody)
                                } else if (status){
                                    Result.Success(stringBody)
                                } else {
                                    Result.Failure(
                                        FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message)
                                    )
                                }
                            } ?: networkHandler.getDefaultErrorResult()
                        }
                        else -> {
                            val errorString = response.errorBody()?.string()
                            val error = Gson().fromJson(errorString, ErrorResponse::class.java)
                            if (error != null) {
                                Result.Failure(FailureServer(error.message))
                            } else {
                                // Only reached without a parseable error body.
                                if (response.code() == 403) {
                                    Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                                } else Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }
                    }
                } catch (e: Exception) {
                    networkHandler.parseException(e)
                }
            } else Result.Failure(
                FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
            )
            if (result is Result.Success<*>) {
                result = try {
                    val value = Gson().fromJson(
                        result.response.toString(),
                        NoteByIdResponse::class.java
                    )
                    Result.Success(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Result.Failure(e)
                }
            }
            withContext(Dispatchers.Main) {
                callback.onResult(result as Result<NoteByIdResponse>)
            }
        }
    }

    /**
     * Unlike the detail call, this uses noteApi, the same API as getNotes. The body is parsed into
     * RelatedDataByNoteResponse.
     */
    override fun getRelatedDataByNote(
        id: String,
        callback: EditorialNoteDataSourceRemote.Callback<Result<RelatedDataByNoteResponse>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            var result: Result<*> = if (networkHandler.networkUtils.isNetworkAvailable()) {
                try {
                    val response = noteApi.getRelatedDataByNote(id)
                    when {
                        response.isSuccessful -> {
                            response.body()?.let {
                                val stringBody = it.string()
                                val jsonObject = JSONObject(stringBody)
                                val statusCode = if (jsonObject.isNull("statusCode")) 0 else jsonObject.getInt("statusCode")
                                val status = if (jsonObject.isNull("status")) false else jsonObject.getBoolean("status")
                                val message = if (jsonObject.isNull("message")) "" else jsonObject.getString("message")
                                // The envelope is accepted on a 2xx statusCode or status=true.
                                if (statusCode in 200..299) {
                                    Result.Success(stringBody)
                                } else if (status){
                                    Result.Success(stringBody)
                                } else {
                                    Result.Failure(
                                        FailureNone(if (message.isBlank()) "¡Ocurrió un error!" else message)
                                    )
                                }
                            } ?: networkHandler.getDefaultErrorResult()
                        }
                        else -> {
                            val errorString = response.errorBody()?.string()
                            val error = Gson().fromJson(errorString, ErrorResponse::class.java)
                            if (error != null) {
                                Result.Failure(FailureServer(error.message))
                            } else {
                                // Only reached without a parseable error body.
                                if (response.code() == 403) {
                                    Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                                } else Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                            }
                        }
                    }
                } catch (e: Exception) {
                    networkHandler.parseException(e)
                }
            } else Result.Failure(
                FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
            )
            if (result is Result.Success<*>) {
                result = try {
                    val value = Gson().fromJson(
                        result.response.toString(),
                        RelatedDataByNoteResponse::class.java
                    )
                    Result.Success(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Result.Failure(e)
                }
            }
            // The callback runs on Main whether the result is a success or a failure.
            withContext(Dispatchers.Main) {
                callback.onResult(result as Result<RelatedDataByNoteResponse>)
            }
        }
    }
}
