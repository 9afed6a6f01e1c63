package callbacks

import co.quavinia.fleksy.core.common.amazon.DownloadListener

/**
 * A listener that tracks the progress of a single file download.
 * This class is used to track the progress of a single file download.
 * It also notifies the [DownloadBatch] when the file download is complete.
 * @param fileSize The size of a file to be downloaded.
 */
class FileProgressListener(
    private val batch: DownloadBatch,
    fileSize: Long,
) : DownloadListener {

    /**
     * Registering in init makes every listener count toward the batch totals from construction,
     * before its first progress callback.
     */
    init {
        batch.files[this] = DownloadBatch.DownloadFileState(total = fileSize)
    }

    /**
     * Batch totals are summed over all files on every callback; files at 30/100 and 50/200 report
     * 80/300.
     */
    override fun onProgress(downloaded: Long, total: Long) {
        batch.files[this]?.downloaded = downloaded
        batch.files[this]?.total = total
        batch.listener.onProgress(
            batch.files.values.sumOf { it.downloaded },
            batch.files.values.sumOf { it.total }
        )
    }

    /**
     * Only the first failure reaches the validator and batch listener; later errors just mark
     * their own file.
     */
    override fun onError(error: Throwable) {
        // Only the first failure is reported to the batch listener
        if (batch.files.values.none { it.failed }) {
            batch.validator?.invoke(false)
            batch.listener.onError(error)
        }
        batch.files[this]?.failed = true
    }

    override fun onComplete() {
        batch.files[this]?.completed  = true
        // Only the call that finds every file completed reports the batch result; without a
        // validator, completion is reported directly.
        if (batch.files.values.all { it.completed }) {
            when (val validator = batch.validator) {
                null -> batch.listener.onComplete()
                else -> {
                    val validated = validator(true)
                    if (validated) {
                        batch.listener.onComplete()
                    } else {
                        val error = IllegalStateException("Not all files were downloaded successfully")
                        batch.listener.onError(error)
                    }
                }
            }
        }
    }
}
