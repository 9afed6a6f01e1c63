package app.glogo

import co.quavinia.fleksy.core.bus.text.TypingMonitor
import com.wellaro.sdk.WellaroSuggestions
import kotlinx.coroutines.withContext

/**
 * WellaroSuggestionsObserver is a class responsible for observing Wellaro suggestions and handling them.
 * It triggers the SuggestionReceivedHandler if the user is not actively typing.
 *
 * The observe function checks the typing state of the user and invokes the SuggestionReceivedHandler on the main thread if the user is not typing.
 *
 * @param manager The manager whose dispatchers and state are used to handle the suggestions.
 */
internal class WellaroSuggestionsObserver(
    private val manager: GLogoPresenter
) {
    /**
     * Observes and processes Wellaro suggestions based on the current typing state.
     *
     * This method checks the user's typing state and handles Wellaro suggestions accordingly.
     * If the user is not typing, it triggers the SuggestionReceivedHandler on the main thread.
     *
     * @param suggestions The Wellaro suggestions to be processed.
     * @param typingState The current typing state of the user.
     */
    suspend fun observe(suggestions: WellaroSuggestions?, typingState: TypingMonitor.Companion.IsTyping) {
        // Suggestions that arrive while the user types are dropped, not queued. This call does
        // nothing with them.
        if (!typingState.isTyping) {
            withContext(manager.dispatchers.main()) {
                // A new handler is built and invoked at once on the main dispatcher on each call.
                // Null suggestions are passed through unchanged.
                SuggestionReceivedHandler(manager, suggestions ?: return@withContext).handle()
            }
        }
    }
}
