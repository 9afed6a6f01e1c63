/*
 * Owns the top bar state: collectors and handlers in this package write it, and observers read it
 * through the read-only topBarState. As the view's ClipboardCallback, the manager handles both
 * user actions. Each action counts the event, clears the clipboard handler and hides the bar. A
 * click first commits the current suggestion text, if there is one.
 */
package clipboard

import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.text.CurrentTextMonitor
import co.quavinia.fleksy.core.bus.text.TypingMonitor
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.manager.GnarEventKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.actions.PredictionActionListener

class ClipboardTopBarManager(
    internal val currentTextMonitor: CurrentTextMonitor,
    internal val typingMonitor: TypingMonitor,
    internal val clipboardManager: ClipboardClickHandler,
    private val gnarTracker: GnarTracker,
    private val onClipboardClickListener: PredictionActionListener,
    internal val eventBus: EventBus,
    internal val dispatchers: DispatcherProvider,
) : ClipboardCallback {
    val state: MutableStateFlow<TopBarState> = MutableStateFlow(TopBarState.Hidden)
    val topBarState = state.asStateFlow()

    /**
     * Dismiss was clicked.
     */
    override fun dismiss() {
        gnarTracker.incrementCounter(GnarEventKey.CLIPBOARD_DISMISSED)
        clipboardManager.clear()
        state.value = TopBarState.Hidden
    }

    /**
     * Top bar view clicked.
     */
    override fun onClick() {
        gnarTracker.incrementCounter(GnarEventKey.CLIPBOARD_CLICKED)
        (clipboardManager.state.value as? ClipboardStatus.Suggestion)?.let {
            onClipboardClickListener.onCommitText(it.clipboardSuggestion)
        }
        clipboardManager.clear()
        state.value = TopBarState.Hidden
    }
}
