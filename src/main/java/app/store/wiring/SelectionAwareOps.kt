/*
 * Wraps DefaultTextOps so that the selection changes caused by its own edits do not re-enter the
 * state machine. After sendText, it records the range the new text occupies and moves the
 * selection there. Until a TextSelected event with exactly that range arrives, every event except
 * Refresh and Dismiss is logged and dropped. Dismiss clears the wait.
 */
package app.store.wiring

import co.quavinia.fleksy.core.bus.text.CurrentTextMonitor
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logV
import com.tinder.StateMachine

class SelectionAwareOps (
    private val currentTextMonitor: CurrentTextMonitor,
    private val delegate: DefaultTextOps,
): TextOps by delegate {

    private var waitingSelection: IntRange? = null

    override fun mapEvent(event: TextEvent.TextSelected, originalText: String?): CaseAction {
        // Keeps the selected text unless a wait is pending and originalText is non-null, in which
        // case originalText replaces it. For example, while waiting with originalText "abc", any
        // selection maps as "abc".
        val mapped = TextEvent.TextSelected(
            event.text.takeIf { waitingSelection == null || originalText == null }
                ?: originalText.orEmpty(),
            event.selection
        )
        return delegate.mapEvent(mapped, null)
    }

    override fun sendText(text: String, selection: IntRange) {
        // Example: a selection starting at 4 with text "Hello" gives 4..9. These are the same
        // bounds passed to KeyboardHelper.setSelection, matching the lower..upper ranges the
        // controller builds.
        val selectionRange =
            selection.start..selection.start + text.count()
        waitingSelection = selectionRange
        delegate.sendText(text, selection)
        KeyboardHelper.setSelection(
            selection.start,
            selection.start + text.count()
        )
    }

    override fun setStore(store: StateMachine<CaseAction, TextEvent, TextAction>) {
        delegate.setStore(store)
    }

    override fun createInitialState(originalText: String): CaseAction.NoSelection {
        return if (waitingSelection != null) {
            CaseAction.NoSelection(originalText = originalText)
        } else {
            delegate.createInitialState(originalText = originalText)
        }
    }

    override fun dispatch(event: TextEvent) {
        if (event::class.java == TextEvent.Refresh::class.java) {
            delegate.dispatch(event)
        } else if (event::class.java == TextEvent.Dismiss::class.java) {
            waitingSelection = null
            delegate.dispatch(event)
        } else if (waitingSelection != null) {
            logV(
                "Ignoring ${event.getClassName()} event." +
                        " Selection:${currentTextMonitor.selection.value}," +
                        " Text length:${currentTextMonitor.text.value.length}," +
                        " waiting for TextSelection($waitingSelection)"
            )
            // Only an exact range match ends the wait, and the matching event itself is still
            // dropped rather than dispatched.
            if (event is TextEvent.TextSelected && waitingSelection == event.selection) {
                waitingSelection = null
            }
        } else delegate.dispatch(event)
    }
}
