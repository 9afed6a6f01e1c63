/*
 * Keeps a set of downloaded asset files in step with a remote service and tracks their state in a
 * local database. getNewAssetsAndStoreToFiles sends the stored assets to FridgeApi, downloads each
 * asset it returns into dirPath, checks the file hash and records each step through
 * CoolerDBService. If an exception is thrown, the pending update list is reset and the exception
 * is rethrown. An atomic flag reports new assets until ackNewAssetsUsed clears it. isStateCorrect
 * checks the stored client info and the files on disk against the defaults, and
 * cleanupDBAndDeleteDownloadedFiles rolls both back to those defaults.
 */
package app.core

import app.util2.FileUtils
import app.util2.LogLevel
import app.util2.logCommon
import cooler.db.CoolerDBService
import cooler.db.CoolerDatabase
import cooler.db.StoredAsset
import cooler.db.StoredClientInfo
import entity.Asset
import entity.AuthRequestContext
import entity.ClientInfo
import fridge.FridgeApi
import okio.use
import java.util.concurrent.atomic.AtomicBoolean

class CoolerImpl(
    private val clientInfo: StoredClientInfo,
    private val defaultAssets: List<StoredAsset>,
    private val sqlDriverProvider: DatabaseFactory,
) {
    private val coolerDBService = CoolerDBService(
        CoolerDatabase(sqlDriverProvider.get())
    )

    /**
     * Set to true only after every returned asset has passed its hash check and the success has
     * been recorded.
     */
    private var newAssetsAvailable = AtomicBoolean(false)

    enum class UpdateResult {
        UPDATED_ASSETS,
        NO_UPDATES,
        FAILURE
    }

    suspend fun getNewAssetsAndStoreToFiles(
        dirPath: String,
        forcedUpdate: Boolean = false,
        authRequestContext: AuthRequestContext,
    ) {
        logCommon(
            LogLevel.INFO,
            TAG,
            "[Update] start update for dirPath: $dirPath, forcedUpdate: $forcedUpdate"
        )
        try {
            // Only the name and hash come from the database; the second Asset field is fixed text.
            val currentAssets = getCurrentAssets().map {
                return@map Asset(it.assetName, "empty", it.fileHash)
            }

            currentAssets.forEach { asset ->
                logCommon(LogLevel.INFO, TAG, "curAsset: $asset")
            }

            FridgeApi().use { assetService ->
                val clientInfo = ClientInfo(
                    clientName = clientInfo.clientName,
                    clientVersion = clientInfo.clientVersion,
                    consumingLibVersion = clientInfo.consumingLibVersion,
                )

                val checkUpdatesResponse =
                    assetService.checkUpdates(
                        clientInfo,
                        currentAssets,
                        forcedUpdate,
                        authRequestContext
                    )
                if (checkUpdatesResponse.assets.isNotEmpty()) {
                    checkUpdatesResponse.assets.forEach { asset ->
                        requireSingleFileName(asset.assetName)
                        coolerDBService.startNewUpdate(dirPath, asset.assetName, asset.fileHash)

                        // For example, "/data/a" with asset "fonts" gives "/data/a/fonts", and
                        // "/data/a/" gives the same path with no doubled slash.
                        val resultDir =
                            dirPath + getSeparator(dirPath) + asset.assetName

                        val hash = getResourceAndStoreToFile(assetService, resultDir, asset)

                        // A mismatch throws and abandons any remaining assets, so the catch below
                        // resets the update list instead of recording success.
                        if (hash == asset.fileHash) {
                            coolerDBService.finishAssetDownload(asset.assetName)
                            logCommon(
                                LogLevel.VERBOSE,
                                TAG,
                                "[Update] complete for: " +
                                        "[${asset.assetName}, $dirPath, $forcedUpdate]"
                            )
                        } else {
                            throw RuntimeException(
                                "File hash for ${asset.assetName}: " +
                                        "$hash doesn\'t match expected: ${asset.fileHash}"
                            )
                        }
                    }
                } else {
                    // okio's use is inline, so this returns from the whole function: it skips
                    // recordUpdateSuccess and leaves the flag unchanged.
                    return // No new assets
                }

                coolerDBService.recordUpdateSuccess()

                newAssetsAvailable.set(true)

                logCommon(LogLevel.INFO, TAG, "[Update] complete for assets")
            }
        } catch (ex: Exception) {
            // Download failures, hash mismatches and invalid names all end here, wrapped with the
            // original exception as the cause.
            coolerDBService.resetNewUpdatesList()
            throw RuntimeException("Failure: failed to update ${ex.message}", ex)
        }
    }

    private suspend fun getResourceAndStoreToFile(
        assetService: FridgeApi,
        resultDir: String,
        asset: Asset,
    ): String {
        try {
            // The sink is closed by use before hashing, so the hash is computed over the complete
            // written file.
            FileHandle(resultDir).bufferedSink.use { sink ->
                assetService.downloadFile(asset.downloadUri) { array: ByteArray ->
                    sink.write(array)
                }
            }
            // The caller compares this hash with the expected one from the service.
            return FileUtils.getFileHashStream(resultDir)
        } catch (ex: Exception) {
            throw RuntimeException("Download failed for ${asset.assetName}", ex)
        }
    }

    private fun requireSingleFileName(name: String) {
        require(
            name.isNotEmpty() && name != "." && name != ".." &&
                    !name.contains('/') && !name.contains('\\') && !name.contains('\u0000')
        ) { "Invalid asset name: $name" }
    }

    private fun getSeparator(dir: String): String {
        return if (dir.endsWith("/")) {
            ""
        } else {
            "/"
        }
    }

    private fun verifyFiles(): Boolean {
        val currentAssets = getCurrentAssets()
        val assetNamesCurrent = currentAssets.map { it.assetName }.toSet()

        // Distinct stored names are counted against the default list. For example, 3 defaults and
        // 2 stored names gives false.
        if (assetNamesCurrent.size != defaultAssets.size) {
            logCommon(
                LogLevel.WARN, TAG,
                "Assets size is incorrect: ${assetNamesCurrent.size} != ${defaultAssets.size}"
            )
            return false
        }

        val assetNamesDefault = defaultAssets.map { it.assetName }.toSet()

        // With the sizes equal, this rejects any stored name that is not a default name.
        if (!assetNamesDefault.containsAll(assetNamesCurrent)) {
            logCommon(LogLevel.WARN, TAG, "Assets mismatch")
            return false
        }

        val assetDirs = currentAssets.map { it.assetDir }.toSet()

        val currentCoolerDirs = mutableSetOf<String>()
        // Each distinct directory is listed once, and only entries named like default assets are
        // kept.
        assetDirs.forEach {
            currentCoolerDirs += (FileHandle(it).list().filter { s ->
                assetNamesDefault.contains(s)
            })
        }
        if (currentCoolerDirs.isEmpty()) {
            return false
        }

        val coolerFiles: Set<String> = currentCoolerDirs
        // Every default name must exist in at least one asset directory on disk.
        val doAssetNamesMatch = coolerFiles.containsAll(assetNamesDefault)
        if (!doAssetNamesMatch) {
            logCommon(LogLevel.WARN, TAG, "Disc assets do not match")
            return false
        }

        return true
    }

    fun ackNewAssetsUsed() {
        newAssetsAvailable.set(false)
    }

    fun checkNewAssetsAvailable(): Boolean = newAssetsAvailable.get()

    fun cleanupDBAndDeleteDownloadedFiles() {
        val defaultDirs = defaultAssets.map { it.assetDir }.toSet()

        val currentDirs = coolerDBService.getAllAssets().map { it.assetDir }
        // Directories shared with any default asset are kept. Only directories used by stored
        // assets alone are deleted.
        val dirsToDelete = currentDirs.filter { !defaultDirs.contains(it) }.toSet()
        dirsToDelete.forEach {
            FileHandle(it).delete()
        }

        // The database is reset after the files are deleted, so the directories to delete are read
        // from the rows before the reset.
        coolerDBService.resetToDefault(defaultAssets, this.clientInfo)
    }

    fun getCurrentAssets(): List<StoredAsset> {
        return coolerDBService.getAllAssets()
    }

    fun isStateCorrect(): Boolean {
        logCommon(
            LogLevel.INFO, TAG,
            "DB Version: ${CoolerDatabase.Schema.version}"
        )
        // A different stored client makes the state incorrect before any file is checked.
        if (coolerDBService.getStoredClientInfo() != this.clientInfo) {
            logCommon(LogLevel.WARN, TAG, "Client mismatch, reset to default")
            return false
        }

        return verifyFiles()
    }

    companion object {
        private const val TAG = "CoolerImpl"

        data class CoolerReturn(
            val code: UpdateResult,
            val msg: String,
        )
    }
}
