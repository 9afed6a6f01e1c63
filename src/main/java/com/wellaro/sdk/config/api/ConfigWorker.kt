/*
 * Fetches the remote configuration on the IO dispatcher and stores its non-null fields in the
 * repository, returning whether the fetch gave usable data. Each stored result also records the
 * current time, which ConfigManager compares against one hour to decide whether to fetch again.
 */
package com.wellaro.sdk.config.api

import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logE
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.config.pojo.RemoteConfig
import com.wellaro.sdk.config.repository.ConfigRepository

import kotlinx.coroutines.withContext

class ConfigWorker(
    private val dispatchers: DispatcherProvider,
    private val timeProvider: TimeProvider,
    private val configRepository: ConfigRepository,
    private val configApi: ConfigApi,
) {
    private fun handleResult(apiResult: ApiResult<RemoteConfig>): Boolean {
        when (apiResult) {
            is ApiResult.Failure,
            is ApiResult.NetworkError,
            ApiResult.Timeout,
            -> {
                logE(this, "S3 fetch failed")
                return false
            }
            is ApiResult.Success -> {
                // A Success with null data falls through to false without touching the repository
                // or the timestamp.
                apiResult.data?.let { config ->
                    logD(this, "Dimmer ${config.dimmer}")
                    logD(this, "Word Count ${config.wordCount}")

                    // Fields missing from the response keep their previously stored values.
                    config.dimmer?.let {
                        configRepository.dimmer = it
                    }
                    config.wordCount?.let {
                        configRepository.wordCount = it
                    }

                    // The timestamp is written even when both fields were null, so the one-hour
                    // wait still applies.
                    configRepository.timeStamp = timeProvider.currentTimeMillis()
                    return true
                }
            }
            else -> {}
        }
        return false
    }

    suspend fun doWork(): Boolean = withContext(dispatchers.io()) {
        // Any exception from the request or from storing is logged and turned into false instead
        // of propagating to the launching coroutine.
        try {
            val result = configApi.fetchConfig()
            return@withContext handleResult(result)
        } catch (
            @Suppress("TooGenericExceptionCaught") e: Exception
        ) {
            logE(this, "-- Worker fetching Config exception --  ${e.message}")
            return@withContext false
        }
    }
}
