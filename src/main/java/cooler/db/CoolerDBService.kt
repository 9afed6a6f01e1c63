/*
 * Manages a two-stage asset update in the database. startNewUpdate records each asset as
 * DOWNLOAD_STARTED in a pending list, and finishAssetDownload marks it UPDATE_SUCCESS.
 * recordUpdateSuccess copies the pending rows into the stored assets only when every row
 * succeeded; any other status clears the whole pending list instead. resetToDefault replaces, and
 * reset wipes, the stored assets, client info and pending updates, each inside one transaction.
 */
package cooler.db

import app.util2.LogLevel
import app.util2.logCommon

internal class CoolerDBService(database: CoolerDatabase) {
	private val dbQuery = database.coolerDatabaseQueries

	internal fun resetNewUpdatesList() {
		dbQuery.removeAllNewUpdates()
	}

	internal fun recordUpdateSuccess(): Boolean {
		// Read once, so the same snapshot is both checked here and applied below.
		val updates = dbQuery.getNewAssets().executeAsList()
		updates.forEach {
			// A null status also fails this check, because a null string never equals a status
			// name.
			if (it.operationStatus.equals(UpdateStatus.UPDATE_SUCCESS.name, ignoreCase = false)) {
				logCommon(
					LogLevel.INFO, TAG, "success for asset: " +
							"[${it.newAssetDir}, ${it.assetName}, ${it.fileHash}, ${it.operationStatus}] "
				)
			} else {
				logCommon(
					LogLevel.ERROR,
					TAG,
					"Error: Non-success update entry found for: $it"
				)
				// remove incoming failed entries
				dbQuery.removeAllNewUpdates()
				// Returns on the first bad row, so no asset is updated even if earlier rows
				// succeeded.
				return false
			}
		}
		// move every finished update into the stored assets, then clear the update list
		dbQuery.transaction {
			updates.forEach {
				dbQuery.updateAsset(
					newAssetDir = it.newAssetDir,
					fileHash = it.fileHash,
					assetName = it.assetName
				)
			}
			// Cleared in the same transaction so that applied rows cannot be applied a second
			// time.
			dbQuery.removeAllNewUpdates()
		}
		return true
	}

	internal fun getAllAssets(): List<StoredAsset> {
		return dbQuery.selectAllAssets().executeAsList()
	}

	internal fun getStoredClientInfo(): StoredClientInfo? {
		return dbQuery.getStoredClientInfo().executeAsOneOrNull()
	}

	internal fun resetToDefault(
		assets: List<StoredAsset>,
		clientInfo: StoredClientInfo,
	) {
		dbQuery.transaction {
			// Called inside the outer transaction block, so the wipe and the inserts run together.
			reset()
			assets.forEach {
				logCommon(
					LogLevel.INFO,
					TAG,
					"adding asset: [${it.assetName}, ${it.assetDir}, ${it.fileHash}]"
				)
				dbQuery.insertAsset(
					assetDir = it.assetDir,
					assetName = it.assetName,
					fileHash = it.fileHash
				)
			}
			dbQuery.storeClientInfo(
				clientName = clientInfo.clientName,
				clientVersion = clientInfo.clientVersion,
				consumingLibVersion = clientInfo.consumingLibVersion
			)
		}
	}

	internal fun reset() {
		dbQuery.transaction {
			dbQuery.removeAllAssets()
			dbQuery.deleteStoredClientInfo()
			dbQuery.removeAllNewUpdates()
		}
	}

	internal fun startNewUpdate(
		newAssetDir: String,
		assetName: String,
		fileHash: String
	) {
		dbQuery.transaction {
			dbQuery.insertNewAsset(
				newAssetDir = newAssetDir,
				assetName = assetName,
				fileHash = fileHash,
				operationStatus = UpdateStatus.DOWNLOAD_STARTED.name // mark downloading
			)
			logCommon(
				LogLevel.INFO,
				TAG,
				"starting update for: $newAssetDir, $assetName, $fileHash"
			)
		}
	}

	internal fun finishAssetDownload(assetName: String) {
		dbQuery.updateNewAssetStatus(
			operationStatus = UpdateStatus.UPDATE_SUCCESS.name,
			assetName = assetName
		)
		logCommon(
			LogLevel.INFO,
			TAG,
			"finished asset: $assetName"
		)
	}

	companion object {
		private const val TAG = "CoolerDBService"
	}
}
