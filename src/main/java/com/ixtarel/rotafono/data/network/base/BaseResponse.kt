/*
 * Generic Gson-mapped envelope for server replies: a status flag, a message and optional typed
 * data.
 */
package com.ixtarel.rotafono.data.network.base

import com.google.gson.annotations.SerializedName

//Clase base para manejar las respuestas
open class BaseResponse<T>(
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: T?
) {
    val isProcessedSuccessfully: Boolean
        get() = status
}
