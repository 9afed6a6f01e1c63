package callbacks

import co.quavinia.fleksy.core.common.amazon.DownloadListener

/**
 * The files of one language download, each with its own progress, reported to [listener] as one
 * download. [validator] checks (true) or discards (false) the downloaded files.
 */
class DownloadBatch(
    @JvmField val listener: DownloadListener,
    @JvmField val validator: ((Boolean) -> Boolean)? = null,
) {
    @JvmField
    val files: MutableMap<FileProgressListener, DownloadFileState> = LinkedHashMap()

    class DownloadFileState(
        var total: Long,
        var downloaded: Long = 0,
        var completed: Boolean = false,
        var failed: Boolean = false,
    )
}
