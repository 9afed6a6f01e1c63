/*
 * Bridges a source download listener to an Rx emitter and the manager's shared state. Progress
 * goes to both the emitter and stateFlow. Completion or an error ends the emitter, removes the
 * language from activeDownloads and publishes a final state.
 */
package app.language2

import app.language4.LanguageItem
import io.reactivex.ObservableEmitter

internal class DownloadCallback(
    private val manager: LanguageManager,
    private val language: LanguageItem.LanguageDto,
    private val emitter: ObservableEmitter<Int>,
) : LanguageSource.DownloadListener2 {

    override fun onComplete() {
        // Signals completion only while the emitter is live, and disposes it.
        emitter.onComplete()
        manager.activeDownloads.remove(language)
        manager.stateFlow.value = DownloadState.Finished(language)
    }

    override fun onProgress(downloaded: Long, total: Long) {
        // For example, 50 of 200 gives 25.
        val percent = (downloaded * 100f / total).toInt()
        language.downloadProgress = percent
        manager.stateFlow.value = DownloadState.ProgressUpdate(language)
        emitter.onNext(percent)
    }

    override fun onError(error: Throwable) {
        emitter.onError(error)
        manager.activeDownloads.remove(language)
        manager.stateFlow.value = DownloadState.Failed(error)
    }
}
