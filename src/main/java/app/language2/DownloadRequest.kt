package app.language2

import app.language4.LanguageItem.LanguageDto
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Starts the language's download through the manager's source when subscribed; DownloadCallback
 * feeds its progress and end into the emitter and the manager's state.
 */
internal class DownloadRequest(
    private val manager: LanguageManager,
    private val language: LanguageDto,
) : ObservableOnSubscribe<Int> {

    override fun subscribe(emitter: ObservableEmitter<Int>) {
        manager.stateFlow.value = DownloadState.Started(language)
        manager.listener.downloadResource(language.languageCode, language.version, DownloadCallback(manager, language, emitter))
    }
}
