/*
 * Sealed outcome: Success holds a response; Failure, typed Nothing, fits any Result.
 */
package com.ixtarel.rotafono.domain.extra

sealed class Result<out T> {
    data class Success<out T>(val response: T) : Result<T>()
    data class Failure(val exception: Exception) : Result<Nothing>()
}
