package service

import com.wellaro.infra.usertext.TextState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The field's text state as the input method last synced it; null when it could not be read. */
class ImeInputTracker {
    private val state = MutableStateFlow<TextState?>(null)

    val stateFlow: StateFlow<TextState?> = state.asStateFlow()

    fun update(newState: TextState?) {
        state.value = newState
    }
}
