/*
 * Prompt slot states; only Display, carrying the type and full-top-bar flag, reports isShowing
 * true.
 */
package app.prompt

sealed interface PromptState {
    fun isShowing():  Boolean = this is Display

    object Idle : PromptState

    data class Display(
        val type: PromptType,
        val coversFullTopBar: Boolean
    ) : PromptState {
        override fun isShowing() = true
    }

    object Hidden : PromptState
}
