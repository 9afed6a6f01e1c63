package app.core

import android.content.Context
import android.util.Log
import entity.AuthRequestContext
import app.core.CoolerImpl.Companion.CoolerReturn
import app.core.CoolerImpl.UpdateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future
import cooler.db.StoredAsset
import cooler.db.StoredClientInfo
import app.util2.FileUtils
import java.io.File
import java.util.concurrent.CompletableFuture

/**
 * Cooler Adapter for Android
 *
 * to update assets async: use updateAssetsAsync
 * to update assets on background thread use `ack = updateAssets(...)`
 *
 * Cooler Android usage:
 *
 * ```
 * val cooler = CoolerAdapter(...)
 * if (!cooler.initialize()) {
 *     throw RuntimeException("CoolerAdapter is not inited, you should re-install the app")
 * }
 *
 * ...
 * fun someMain() {
 *     cooler.updateAssetsAsync(arc)
 * }
 * ```
 *
 * @param context - normal android context
 * @param appName - name of the application
 * @param appVersion - version of the application
 * @param consumingLibVersion - for example: xCore version
 *
 * @param defaultAssetsMap - pass assets explicitly NOT as wildcard because it is not safe in Android
 * it could copy absolutely all files from assets dir,
 * we do allow only defaultAssetsMap.keys
 *
 */
class CoolerAdapter(
    private val context: Context,
    appName: String,
    appVersion: String,
    consumingLibVersion: String,
    private val defaultAssetsMap: Map<String, String>,
) {
    /**
     * Assets live under the app's private files dir, e.g. <filesDir>/models.
     */
    private val assetsModelsDir: String = context.filesDir.absolutePath + "/" + ASSETS_DIR

    private val sqlDriverProvider = DatabaseFactory(context)

    private val listOfStoredAssets = defaultAssetsMap.map {
        StoredAsset(assetsModelsDir, it.key, it.value)
    }

    private val clientInfo = StoredClientInfo(appName, appVersion, consumingLibVersion)

    private val cooler = CoolerImpl(clientInfo, listOfStoredAssets, sqlDriverProvider)

    fun ackNewAssetsUsed() {
        cooler.ackNewAssetsUsed()
    }

    fun checkNewAssetsAvailable(): Boolean = cooler.checkNewAssetsAvailable()

    fun getAssetsModelsDir(): String = assetsModelsDir

    fun getStoredAssets(): List<String> =
        cooler.getCurrentAssets().map { "${it.assetDir}/${it.assetName}" }

    /**
     * Returns false when bundled assets are incomplete; throws when the directory cannot be
     * created.
     */
    fun initialize(): Boolean {
        val targetDir = File(assetsModelsDir)
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            throw RuntimeException("Cannot create target directory: " + targetDir.absolutePath)
        }

        // DB and downloads are wiped and bundled defaults copied again only when the stored state
        // is wrong.
        if (!cooler.isStateCorrect()) {
            cooler.cleanupDBAndDeleteDownloadedFiles()

            try {
                // Only names among defaultAssetsMap keys are copied, never the whole directory.
                val itRes = context.assets.list(ASSETS_DIR).orEmpty()
                    .filter { defaultAssetsMap.keys.contains(it) }

                // Every key of defaultAssetsMap must be bundled under models; a missing one fails
                // initialization without copying.
                if (itRes.size != defaultAssetsMap.keys.size) {
                    return false
                }

                // One buffer is reused for all copied files.
                val buffer = ByteArray(BUFFER_SIZE)
                for (file in itRes) {
                    FileHandle.copyFileFromAssets(context, file, ASSETS_DIR, targetDir, buffer)
                }
            } catch (e: Exception) {
                // Listing and copy failures both surface here as RuntimeException.
                throw RuntimeException("Cannot list directory to overwrite: ${ASSETS_DIR}, $e")
            }
        }
        return true
    }

    fun reset() {
        cooler.cleanupDBAndDeleteDownloadedFiles()
    }

    /**
     * Run it only on background thread.
     */
    suspend fun updateAssets(arc: AuthRequestContext, forcedUpdate: Boolean = false): CoolerReturn {
        val cacheDir = File(context.filesDir.path)
        // Each update downloads into a fresh randomly named directory under filesDir.
        var directory = File(FileUtils.getRandomString())
        directory = cacheDir.resolve(directory)

        if (!directory.exists() && !directory.mkdir()) {
            return CoolerReturn(
                UpdateResult.FAILURE,
                "The dir does not exist: ${context.filesDir.path}",
            )
        }

        try {
            cooler.getNewAssetsAndStoreToFiles(
                dirPath = directory.path,
                forcedUpdate = forcedUpdate,
                authRequestContext = arc,
            )
        } catch (e: Exception) {
            Log.e(TAG, "Failed update assets: $directory", e)
            // The download directory is removed on failure; a delete error is only logged.
            try {
                FileHandle.deleteRecursive(directory)
            } catch (eDel: Exception) {
                Log.e(TAG, "Failed to remove directory: $directory")
            }
            return CoolerReturn(UpdateResult.FAILURE, "Failed update assets: ${e.message}")
        }
        // A check that found nothing leaves the flag down and the new directory empty.
        if (!cooler.checkNewAssetsAvailable()) {
            FileHandle.deleteRecursive(directory)
            return CoolerReturn(UpdateResult.NO_UPDATES, "No updates")
        }
        return CoolerReturn(
            UpdateResult.UPDATED_ASSETS,
            "Assets updated in: ${directory.path}",
        )
    }

    fun updateAssetsAsync(arc: AuthRequestContext, forcedUpdate: Boolean = false): CompletableFuture<CoolerReturn> {
        // Runs on the Default dispatcher in GlobalScope, so it is not cancelled with any caller
        // lifecycle.
        return GlobalScope.future(Dispatchers.Default) {
            updateAssets(arc, forcedUpdate)
        }
    }

    companion object {
        private val TAG = CoolerAdapter::class.java.simpleName

        private const val BUFFER_SIZE = 8192 // defaultBufferSize = 8192

        const val ASSETS_DIR = "models"
    }
}
