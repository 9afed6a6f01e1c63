/*
 * Stored asset row with directory, name and file hash, printed one field per line.
 */
package cooler.db

data class StoredAsset(
	val assetDir: String,
	val assetName: String,
	val fileHash: String
) {
	override fun toString(): String = """
  |StoredAsset [
  |  assetDir: $assetDir
  |  assetName: $assetName
  |  fileHash: $fileHash
  |]
  """.trimMargin()
}
