/*
 * Query contract over stored assets, stored client info and pending asset updates that carry a
 * status. Each select comes in two forms, one taking a mapper and one returning a typed row, and
 * the other members are write statements.
 */
package cooler.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface CoolerDatabaseQueries : Transacter {
	fun <T : Any> selectAllAssets(mapper: (asset_dir: String, asset_name: String, file_hash: String) -> T): Query<T>
	fun selectAllAssets(): Query<StoredAsset>
	fun <T : Any> getStoredClientInfo(mapper: (client_name: String, client_version: String, consuming_lib_version: String) -> T): Query<T>
	fun getStoredClientInfo(): Query<StoredClientInfo>
	fun removeAllAssets()
	fun updateAsset(
		newAssetDir: String,
		fileHash: String,
		assetName: String
	)
	fun insertAsset(
		assetDir: String,
		assetName: String,
		fileHash: String
	)
	fun storeClientInfo(
		clientName: String,
		clientVersion: String,
		consumingLibVersion: String
	)
	fun deleteStoredClientInfo()
	fun removeAllNewUpdates()
	/**
	 * The status is nullable here, but the service passes only UpdateStatus names.
	 */
	fun updateNewAssetStatus(
		operationStatus: String?,
		assetName: String
	)
	fun insertNewAsset(
		newAssetDir: String,
		assetName: String,
		fileHash: String,
		operationStatus: String?
	)
	/**
	 * The mapper receives the four pending-update columns, and operation_status may be null.
	 */
	fun <T : Any> getNewAssets(mapper: (new_asset_dir: String, asset_name: String, file_hash: String, operation_status: String?) -> T): Query<T>
	fun getNewAssets(): Query<CoolerAssetUpdate>
}
