/*
 * Base text operations behind the case-change state machine. It classifies a selected string into
 * a case state, writes replacement text through the keyboard engine, and forwards events to the
 * state machine last passed to setStore. The store starts null, so dispatch does nothing until
 * setStore has been called.
 */
package app.store.wiring

import app.keyboard.engine.KeyboardEngine
import app.utils.isAllLowerCase
import app.utils.isAllUpperCase
import app.utils.isCapitalizedWords
import com.tinder.StateMachine

class DefaultTextOps(val apiManager: KeyboardEngine) : TextOps {
    private var store: StateMachine<CaseAction, TextEvent, TextAction>? = null

    override fun mapEvent(event: TextEvent.TextSelected, originalText: String?): CaseAction {
        // Order matters: text passing both isCapitalizedWords and isAllUpperCase becomes AllCaps
        // before the TitleCase branch can take it, and text matching none of the checks falls back
        // to OriginalText.
        return when {
            isCapitalizedWords(event.text) && isAllUpperCase(event.text) -> CaseAction.AllCaps(event.text, event.selection)
            isCapitalizedWords(event.text) -> CaseAction.TitleCase(event.text, event.selection)
            isAllUpperCase(event.text) -> CaseAction.AllCaps(event.text, event.selection)
            isAllLowerCase(event.text) -> CaseAction.AllLowercase(event.text, event.selection)
            else -> CaseAction.OriginalText(event.text, event.selection)
        }
    }

    override fun sendText(text: String, selection: IntRange) {
        apiManager.replaceText(null, text, selection.first, selection.last)
    }

    override fun setStore(store: StateMachine<CaseAction, TextEvent, TextAction>) {
        this.store = store
    }

    override fun createInitialState(originalText: String): CaseAction.NoSelection {
        return CaseAction.NoSelection(originalText = null)
    }

    override fun dispatch(event: TextEvent) {
        store?.transition(event)
    }
}
