/*
 * Models a request outcome: Success carries the body, while Failure, NetworkError and Timeout are
 * typed Nothing, so they fit any ApiResult<T>.
 */
package com.wellaro.infra.network

sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Failure(val statusCode: Int?, val message: String? = null) : ApiResult<Nothing>()
    data class NetworkError(val throwable: Throwable? = null) : ApiResult<Nothing>()
    object Timeout : ApiResult<Nothing>()
}
