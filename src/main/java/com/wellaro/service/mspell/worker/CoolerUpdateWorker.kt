/*
 * Runs as a WorkManager coroutine job that refreshes assets through the cooler adapter. It first
 * calls getStoredAssets, then builds an auth context from the token repository's auth data, the
 * container id and the system HTTP user agent; any missing value falls back to an empty string. It
 * maps the update result code to a WorkManager success or failure, and each outcome carries a
 * short "result" string in its output data.
 */
package com.wellaro.service.mspell.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.core.CoolerAdapter
import app.core.CoolerImpl
import com.wellaro.auth.token.repo.TokenRepository
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logE
import entity.AuthRequestContext

class CoolerUpdateWorker(
    val coolerAdapter: CoolerAdapter,
    private val tokenRepository: TokenRepository,
    private val containerIdProvider : ContainerIdProvider,
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        coolerAdapter.getStoredAssets()

        // Fixed at false, so each run asks for a normal, non-forced update.
        val forcedUpdate = false
        logD(this, "Update check with: forcedUpdate: $forcedUpdate")

        val grauth = tokenRepository.authData?.grauth ?: ""
        val csrf = tokenRepository.authData?.csrf ?: ""
        val tdi = tokenRepository.authData?.tdi ?: ""
        val containerID = containerIdProvider.containerId
        val userAgent = System.getProperty("http.agent") ?: ""
        // The last argument labels the client as the Android mobile app.
        val AuthContext = AuthRequestContext(grauth, csrf, tdi, containerID, userAgent, "mobile-android")

        val result = coolerAdapter.updateAssets(AuthContext, forcedUpdate = forcedUpdate)
        return when (result.code) {
            CoolerImpl.UpdateResult.UPDATED_ASSETS -> {
                Result.success(Data.Builder().putString("result", "Assets Updated").build())
            }
            CoolerImpl.UpdateResult.NO_UPDATES -> {
                logD(this, "No Updates")
                Result.success(Data.Builder().putString("result", "No Update").build())
            }
            CoolerImpl.UpdateResult.FAILURE -> {
                logE(this, "Failure: ${result.msg}")
                // Result.failure marks the work as failed and does not ask WorkManager for a
                // retry.
                Result.failure(Data.Builder().putString("result", "Failure").build())
            }
            else -> {
                Result.failure(Data.Builder().putString("result", "Failure").build())
            }
        }
    }
}
