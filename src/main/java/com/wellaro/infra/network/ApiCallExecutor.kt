package com.wellaro.infra.network

/** A REST call held until it is executed. */
class ApiCallExecutor<T>(private val call: suspend () -> T) {
    suspend fun execute(): T = call()
}
