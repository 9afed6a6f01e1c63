/*
 * Pending asset update row with target directory, name, hash and a nullable status; toString
 * prints one field per line.
 */
package cooler.db

data class CoolerAssetUpdate(
    val newAssetDir: String,
    val assetName: String,
    val fileHash: String,
    val operationStatus: String?,
) {
    override fun toString(): String = """
  |CoolerAssetUpdate [
  |  newAssetDir: $newAssetDir
  |  assetName: $assetName
  |  fileHash: $fileHash
  |  operationStatus: $operationStatus
  |]
  """.trimMargin()
}
