package app.language2

import app.language4.LanguageItem
import wq.k_2

/**
 * Feeds download events into the manager's state and the emitter; completion and error both remove
 * the language from activeDownloads.
 */
internal class DownloadCallback(
    private val manager: LanguageManager,
    private val language: LanguageItem.LanguageDto,
    emitter: ir.b_2.a_2<Int>,
) : LanguageSource.DownloadListener2 {

    private val emitter: k_2<Int> = emitter

    override fun onComplete() {
        val createEmitter = emitter as ir.b_2.a_2<Int>
        // Signals completion only while the emitter is live; finally disposes it even if
        // signalling throws.
        if (!createEmitter.isDisposed) {
            try {
                createEmitter.B.a()
            } finally {
                cr.c_2.dispose(createEmitter)
            }
        }
        manager.activeDownloads.remove(language)
        manager.stateFlow.value = DownloadState.Finished(language)
    }

    override fun onProgress(downloaded: Long, total: Long) {
        // E.g. 512 of 2048 gives 25. A total of 0 yields NaN or Infinity, which toInt turns into 0
        // or Int.MAX_VALUE.
        val percent = (downloaded * 100f / total).toInt()
        language.downloadProgress = percent
        manager.stateFlow.value = DownloadState.ProgressUpdate(language)
        (emitter as ir.b_2.a_2<Int>).b(percent)
    }

    override fun onError(error: Throwable) {
        (emitter as ir.b_2.a_2<Int>).a(error)
        manager.activeDownloads.remove(language)
        manager.stateFlow.value = DownloadState.Failed(error)
    }
}
