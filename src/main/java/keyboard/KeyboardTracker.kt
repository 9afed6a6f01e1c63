package keyboard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Where the keyboard under the widget stands when a session ends. */
enum class KeyboardStatus { DEFAULT, OPEN, CLOSED }

/** The keyboard under the floating widget: its status, whether the widget was hidden, its inline render. */
interface KeyboardTracker {
    var keyboardStatus: KeyboardStatus
    val isAlpacaHidden: Boolean
    val inlineRenderType: String?
}

class KeyboardTrackerImpl : KeyboardTracker {
    override var keyboardStatus: KeyboardStatus = KeyboardStatus.DEFAULT
    override var isAlpacaHidden: Boolean = false
    override var inlineRenderType: String? = null

    val isKeyboardOpen: StateFlow<Boolean> = MutableStateFlow(false)
}
