/*
 * Turns each revision state into selection-highlight events and, for scroll states, a scroll of
 * the alert panel. Highlight changes are emitted on the selection state manager's events flow. The
 * scroll runs on the panel's main dispatcher, and only after it finishes is any highlight carried
 * by the scroll state emitted.
 */
package zalbefen

import app.revision2.ZalbeFenScrollAction
import com.wellaro.infra.ext.logV
import kotlinx.coroutines.withContext
import app.revision.RevisionState
import keyboard.selection.EditEvent

/**
 * Observer for revision mode current item.
 */
internal class CurrentItemSelectionObserver(
    private val manager: ZalbeFenManager,
) {

    suspend operator fun invoke(item: RevisionState) {
        manager.logV("revision state: $item")

        when (item) {
            RevisionState.Idle -> Unit
            RevisionState.Empty -> {
                manager.zalbeFenSelectionStateManager.events.emit(EditEvent.ClearHighlight)
            }

            is RevisionState.Highlight -> {
                manager.zalbeFenSelectionStateManager.events.emit(EditEvent.ShowHighlight(item.highlight))
            }

            is RevisionState.Scroll -> {
                val container = manager.alertPanel
                val position = item.position
                // Switches to the main dispatcher for the scroll, so the highlight below is
                // emitted only after this call returns.
                withContext(container.dispatchers.main()) {
                    container.ZalbeFenScrollAction(position, item.withAnimation)
                }
                item.highlight?.let {
                    manager.zalbeFenSelectionStateManager.events.emit(EditEvent.ShowHighlight(it))
                }
            }
        }
    }
}
