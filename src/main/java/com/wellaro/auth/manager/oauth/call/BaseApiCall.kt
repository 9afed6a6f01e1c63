package com.wellaro.auth.manager.oauth.call

import com.wellaro.infra.network.ApiResult
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker
import kotlinx.coroutines.delay

/**
 * Base of the auth API calls: a retry policy for transient outcomes and a Sumo log of each result.
 */
abstract class BaseApiCall(private val sumoLogicTracker: SumoLogicTracker? = null) {

    /**
     * Runs [block], and again after a growing delay while it ends in a network error, a timeout or
     * a server error (5xx), at most [maxRetries] more times. The last result is returned.
     */
    protected suspend fun <T> withRetryPolicy(
        initialDelay: Long = DEFAULT_INITIAL_DELAY_MS,
        factor: Int = DEFAULT_FACTOR,
        maxRetries: Int = DEFAULT_MAX_RETRIES,
        block: suspend () -> ApiResult<T>,
    ): ApiResult<T> {
        var nextDelay = initialDelay
        var result = block()
        var retries = 0
        while (retries < maxRetries && result.isRetryable()) {
            delay(nextDelay)
            nextDelay *= factor
            retries++
            result = block()
        }
        return result
    }

    /** Sends the outcome of [call] to Sumo: failures as errors, the rest as info. */
    protected fun track(call: String, result: ApiResult<*>) {
        val tracker = sumoLogicTracker ?: return
        val level = if (result is ApiResult.Success) SumoLogicTracker.LogLevel.INFO else SumoLogicTracker.LogLevel.ERROR
        val outcome = when (result) {
            is ApiResult.Failure -> "Failure ${result.statusCode} ${result.message.orEmpty()}"
            else -> result.javaClass.simpleName
        }
        tracker.sendGenericLog(LogType.OAUTH, level, "$call: $outcome")
    }

    private fun ApiResult<*>.isRetryable(): Boolean = when (this) {
        is ApiResult.NetworkError, ApiResult.Timeout -> true
        is ApiResult.Failure -> (statusCode ?: 0) >= SERVER_ERROR
        else -> false
    }

    companion object {
        const val DEFAULT_INITIAL_DELAY_MS = 500L
        const val DEFAULT_FACTOR = 2
        const val DEFAULT_MAX_RETRIES = 2
        private const val SERVER_ERROR = 500
    }
}
