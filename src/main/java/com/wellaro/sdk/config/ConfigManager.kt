/*
 * Decides whether the session's remote configuration should be refreshed and whether the current
 * user falls into the dimmed share of users. Values come from the repository, which the worker
 * launched by scheduleOneTimeConfigCheck fills, and the config getter builds a new snapshot on
 * every read with the fixed fallback version.
 */
package com.wellaro.sdk.config

import app.product.ProductConfig

import com.wellaro.infra.ext.logD
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.config.api.ConfigWorker
import com.wellaro.sdk.config.pojo.RemoteConfig
import com.wellaro.sdk.config.repository.ConfigRepository
import com.wellaro.sdk.di.ActiveSessionScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfigManager(
    @ActiveSessionScope private val scope: CoroutineScope,
    private val timeProvider: TimeProvider,
    private val configWorker: ConfigWorker,
    private val configRepo: ConfigRepository,
) {

    internal val config: RemoteConfig
        get() = RemoteConfig(
            configRepo.dimmer,
            configRepo.wordCount,
            FALLBACK_VERSION_NUMBER
        )

    internal val isConfigEnabled: Boolean
        get() = ProductConfig.distributionChannel() != ProductConfig.DistributionChannel.PLAY_STORE

    internal fun isDimmerActivated(userId: String): Boolean {
        val dimmerPercent = configRepo.dimmer

        // Only stored dimmer values below 100 can dim anyone; at 100 or above every user passes.
        if (dimmerPercent < DIMMER_PERCENT) {
            logD(this, "--- Server Critical: dimmer% $dimmerPercent ---")

            // The remainder lies in -99..99, so abs maps every user to a bucket in 0..99; with
            // dimmer 70 the threshold is 30, and buckets 0 to 29 are dimmed.
            val userHashCode = kotlin.math.abs(userId.hashCode() % 100)

            if (userHashCode < DIMMER_PERCENT - dimmerPercent) {
                logD(this, "--- Server Critical: User Selected to dim: $userHashCode ---")
                return true
            }
        }
        return false
    }

    fun scheduleOneTimeConfigCheck() {
        // isConfigEnabled is false for Play Store builds, so those builds never fetch.
        if (!isConfigEnabled) return

        val currentTime = timeProvider.currentTimeMillis()
        val expirationTime = currentTime - timeProvider.oneHourInMillis()


        // Fetch the config unless it was fetched within the last hour
        if (configRepo.timeStamp <= expirationTime)
            // The fetch is launched without waiting, and the timestamp changes only when the
            // worker stores data, so a failed fetch is tried again on the next call.
            scope.launch {
                configWorker.doWork()
            }
    }

    companion object {
        const val DIMMER_PERCENT = 100
        const val WORD_COUNT = 0
        const val FALLBACK_VERSION_NUMBER = "00.00.00"
    }

}
