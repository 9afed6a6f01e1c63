package com.wellaro.sdk

/**
 * Told how a login flow ended.
 */
interface WellaroLoginFlowListener<E> {
    fun onSuccess(isSuccess: Boolean)

    fun onFailure(error: E)
}
