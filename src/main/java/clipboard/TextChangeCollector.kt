/*
 * Maps the current text to a top bar state: empty text gives Empty; while typing, text that ends a
 * paragraph shows the clip and other text hides the bar.
 */
package clipboard

internal class TextChangeCollector(private val manager: ClipboardTopBarManager) {
    suspend fun collect(charSequence: CharSequence) {
        when {

            charSequence.isEmpty() -> {
                manager.state.value = TopBarState.Empty
            }

            // Non-empty text while the user is not typing leaves the state unchanged.
            charSequence.isNotEmpty() && manager.typingMonitor.isTyping() -> {
                val isParagraph = charSequence.contains(System.lineSeparator()) || charSequence.trimEnd().endsWith('.')
                manager.state.value = if (isParagraph) {
                    TopBarState.ShowClip()
                } else {
                    TopBarState.Hidden
                }
            }
        }
    }
}
