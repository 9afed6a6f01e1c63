package inputmethod

import com.wellaro.infra.android.CursorSelection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Which field the assistant's input method is attached to, and the cursor selection in it: a
 * Cheetah session starts at this selection.
 */
class InputSwitcher {
    private val _selection = MutableStateFlow<CursorSelection?>(null)

    /** The selection in the started input; null while no input is started. */
    val selection: StateFlow<CursorSelection?> = _selection.asStateFlow()

    var packageName: String? = null
        private set

    fun onInputStarted(packageName: String?, selection: CursorSelection) {
        this.packageName = packageName
        _selection.value = selection
    }

    fun onSelectionChanged(selection: CursorSelection) {
        if (_selection.value != null) _selection.value = selection
    }

    fun onInputFinished() {
        packageName = null
        _selection.value = null
    }
}
