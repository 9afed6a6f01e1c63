package app.keyboard

import co.quavinia.fleksy.core.bus.events.DictionaryEvent

/** A word the user keeps (the typed-word slot, the engine's own additions) goes into the user dictionary of the keyboard's language. */
internal class UserWordHandler(
    private val delegate: KeyboardServiceDelegate,
) : (DictionaryEvent) -> Unit {
    override fun invoke(event: DictionaryEvent) {
        if (event is DictionaryEvent.AddUserWord) {
            delegate.externalNlp.autocorrectionStrategy?.onIgnoreCorrection(delegate.languagesManager.getDefaultLanguage(), event.word)
        }
    }
}
