/*
 * Feeds the editor's selection and text into the case-change state machine. Whenever repeatOnState
 * runs its block for ImeState.Ui.Displayed, it installs a new state machine in ops. It then
 * combines the selection and text flows in that block's scope, so each update of either value
 * leads to at most one dispatched event.
 */
package app.store.wiring

import co.quavinia.fleksy.core.bus.text.CurrentTextMonitor
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import com.tinder.StateMachine

class TextEditorController(
    private val imeStateProvider: ImeStateProvider,
    private val currentTextMonitor: CurrentTextMonitor,
    val ops: TextOps
) {

    var locale: Locale = Locale.getDefault()

    init {
        imeStateProvider.repeatOnState(ImeState.Ui.Displayed) { scope ->
            ops.setStore(StateMachine.create(StateStoreSetup(this@TextEditorController)))
            combine(
                currentTextMonitor.selection,
                currentTextMonitor.text,
                ::onSelectionOrTextUpdate
            ).launchIn(scope)
        }
    }

    private fun onSelectionOrTextUpdate(
        selection: IntRange,
        text: CharSequence
    ) {
        // Normalises reversed or negative ranges: selection 7..3 gives lower 3 and upper 7, and
        // both bounds are clamped to at least 0.
        val lower = max(min(selection.start, selection.endInclusive), 0)
        val upper = max(max(selection.start, selection.endInclusive), 0)
        // Selections reaching past the current text are ignored
        if (lower <= text.length && upper <= text.length) {
            // Selections longer than 1024 * 100 chars are dispatched as empty
            if (upper - lower > 1024 * 100) {
                ops.dispatch(TextEvent.Empty)
            } else {
                // A collapsed selection, just a cursor, counts as Empty. Otherwise the substring
                // from lower until upper is sent with range lower..upper, so upper is one past the
                // last selected character.
                if (upper == lower) {
                    ops.dispatch(TextEvent.Empty)
                } else
                    ops.dispatch(TextEvent.TextSelected(text.subSequence(lower, upper).toString(), lower..upper))
            }
        }
    }
}
