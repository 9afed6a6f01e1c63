package co.quavinia.fleksy.core.common.amazon

/** Told how a download goes: its progress, then either its end or its error. */
interface DownloadListener {
    fun onProgress(progress: Long, total: Long) {}

    fun onComplete()

    fun onError(error: Throwable)
}
