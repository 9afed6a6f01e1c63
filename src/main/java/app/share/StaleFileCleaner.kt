/*
 * Deletes files in the named directory under filesDir whose name ends, after the last '-', in a
 * number smaller than cutoffMillis.
 */
package app.share

import java.io.File

class StaleFileCleaner(
    private val host: MediaShareManager,
    private val directoryName: String,
    private val cutoffMillis: Long,
) : () -> Unit {
    override fun invoke() {
        File(host.context.filesDir, directoryName).listFiles()?.let { files ->
            files.forEach { file ->
                // Timestamp is read from the part of the name after the last '-'
                val epoch = file.name.substringAfterLast("-", "").toLongOrNull()
                // Files with no such numeric suffix are left in place, and delete errors are
                // swallowed.
                if (epoch != null && epoch < cutoffMillis) {
                    try {
                        file.delete()
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }
}
