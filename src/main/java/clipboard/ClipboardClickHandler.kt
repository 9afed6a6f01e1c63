package clipboard

import android.content.ClipboardManager
import android.content.Context
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.debug.WellaroClipboardDataStore
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The keyboard's view of the system clipboard: while the clipboard feature is enabled in the
 * settings, each new primary clip becomes a [ClipboardStatus.Suggestion]; a used or dismissed clip
 * is remembered so the same text is not offered again.
 */
class ClipboardClickHandler(
    imeStateProvider: ImeStateProvider,
    val context: Context,
    val dispatchers: DispatcherProvider,
    val settingsManager: WellaroClipboardDataStore,
) : ClipboardManager.OnPrimaryClipChangedListener {

    /** Null while the feature is disabled (set by [KeyboardStateObserver]). */
    var systemClipboard: ClipboardManager? = null

    val state: MutableStateFlow<ClipboardStatus> = MutableStateFlow(ClipboardStatus.NoClipboard)
    val changes: StateFlow<ClipboardStatus> = state

    init {
        imeStateProvider.repeatOnState(ImeState.Keyboard.Created, KeyboardStateObserver(this))
    }

    override fun onPrimaryClipChanged() {
        val clip = systemClipboard?.primaryClip ?: return
        if (clip.itemCount == 0) return
        val text = clip.getItemAt(0).coerceToText(context)?.toString().orEmpty()
        val current = state.value
        when {
            text.isBlank() -> state.value = ClipboardStatus.NoClipboard
            // A clip the user already used or dismissed is not offered again.
            current is ClipboardStatus.DismissedSuggestion && current.dismissedText == text -> Unit
            current is ClipboardStatus.Suggestion && current.clipboardSuggestion == text -> Unit
            else -> state.value = ClipboardStatus.Suggestion(System.currentTimeMillis(), text)
        }
    }

    /** The shown suggestion was used or dismissed. */
    fun clear() {
        val current = state.value
        if (current is ClipboardStatus.Suggestion) {
            state.value = ClipboardStatus.DismissedSuggestion(System.currentTimeMillis(), current.clipboardSuggestion)
        }
    }
}
