/*
 * Models what the clipboard offers: nothing, a timed suggestion with its text, or a timed
 * dismissed text.
 */
package clipboard

sealed interface ClipboardStatus {

    object NoClipboard : ClipboardStatus

    class Suggestion(
        val timestamp: Long,
        val clipboardSuggestion: String,
    ) : ClipboardStatus

    class DismissedSuggestion(
        val timestamp: Long,
        val dismissedText: String,
    ) : ClipboardStatus
}
