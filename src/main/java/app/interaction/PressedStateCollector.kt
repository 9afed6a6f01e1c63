/*
 * Tracks outstanding presses in a shared list and mirrors into isPressed whether any remain after
 * each interaction.
 */
package app.interaction

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class PressedStateCollector(
    private val pressInteractions: MutableList<Interaction>,
    private val isPressed: MutableState<Boolean>
) : FlowCollector<Interaction> {

    override suspend fun emit(value: Interaction) {
        when (value) {
            is Press -> pressInteractions.add(value)
            is Release -> pressInteractions.remove(value.press)
            is Cancel -> pressInteractions.remove(value.press)
        }
        // Recomputed for every value, so other interaction types leave the list unchanged but
        // still rewrite the state.
        isPressed.value = pressInteractions.isNotEmpty()
    }
}
