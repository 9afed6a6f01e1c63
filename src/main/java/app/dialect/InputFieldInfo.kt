package app.dialect

import android.view.inputmethod.EditorInfo

/**
 * The editor a keyboard input session starts on: its editor info, whether the keyboard is in
 * fullscreen mode, and the package of the app the editor belongs to.
 */
data class InputFieldInfo(
    val editorInfo: EditorInfo?,
    val fullscreenMode: Boolean,
    val appPackageName: String?,
)
