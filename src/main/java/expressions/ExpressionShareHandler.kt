package expressions

import config.InputState
import panels.PanelRegistry

/** Hands the editor's new input state (its package and accepted content types) to every panel. */
class ExpressionShareHandler(private val registry: PanelRegistry) : (InputState) -> Unit {
    override fun invoke(inputState: InputState) {
        for (handler in registry.handlers) {
            handler.setInputState(inputState)
        }
    }
}
