/*
 * Models three reconnection strategies, each answering how long to wait before reconnecting and
 * whether a given attempt count may still reconnect; only Limited depends on the count and network
 * state.
 */
package com.wellaro.sdk

sealed class RetryPolicy {

    companion object {
        const val EXTRA_ATTEMPTS_FOR_AVAILABLE_NETWORK = 2
    }

    data class Limited(
        val amount: Int,
        val delayMs: Long
    ) : RetryPolicy() {
        fun adjustedAttempts(isNetworkAvailable: Boolean): Int {
            return if (isNetworkAvailable) amount + EXTRA_ATTEMPTS_FOR_AVAILABLE_NETWORK else amount
        }
    }

    data class UntilConnected(
        val delayMs: Long
    ) : RetryPolicy()

    object NoRetries: RetryPolicy()

    val reconnectDelay: Long get() = when(this) {
        is Limited -> this.delayMs
        is UntilConnected -> this.delayMs
        is NoRetries -> 0
    }

    fun isReconnectAllowed(
        reconnectCount: Int,
        isNetworkAvailable: Boolean
    ): Boolean = when(this) {
        is Limited -> adjustedAttempts(isNetworkAvailable).let { it > 0 && reconnectCount <= it }
        is UntilConnected -> true
        is NoRetries -> false
    }
}
