package com.wellaro.sdk.alerts

interface InputLogicWordToCommit {
    enum class WordCommitType {
        ALERT,
        AUTOCORRECT,
        COMPLETION,
        SYNONYM,
        EMOJI,
        SWIPE,
    }

    val textToCommit: String
    val begin: Int
    val end: Int
    val wordToCommitType: WordCommitType

    /**
     * Calculates delta between current text length and text length after accepting the change.
     */
    fun calculateCommittedTextDelta(): Int

    /**
     * Both cursor calculations take the caret position before the commit as input.
     */
    fun calculateCursorMovementDelta(currentCursorPosition: Int): Int

    fun calculateCommitTextCursorPosition(currentCursorPosition: Int): Int
}
