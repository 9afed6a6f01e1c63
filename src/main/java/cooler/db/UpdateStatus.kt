/*
 * States of a pending update, stored in the database by their enum name.
 */
package cooler.db

internal enum class UpdateStatus {
	DOWNLOAD_STARTED, UPDATE_SUCCESS
}
