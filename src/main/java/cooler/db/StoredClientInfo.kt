/*
 * Client name, client version and consuming library version as stored, printed one field per line.
 */
package cooler.db

data class StoredClientInfo(
	val clientName: String,
	val clientVersion: String,
	val consumingLibVersion: String
) {
	override fun toString(): String = """
  |StoredClientInfo [
  |  clientName: $clientName
  |  clientVersion: $clientVersion
  |  consumingLibVersion: $consumingLibVersion
  |]
  """.trimMargin()
}
