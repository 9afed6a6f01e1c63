package com.wellaro.sdk.monitor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface TypingMonitor {

    /**
     * StateFlow always holds a value and does not emit an equal value twice in a row.
     */
    val typingState: StateFlow<IsTyping>

    /**
     * Indicates that editable content interaction is in progress
     */
    fun isTyping(): Boolean

    /**
     * Indicates that editable content interaction started less than [withinLastMillis] milliseconds ago
     */
    fun isTyping(withinLastMillis: Long): Boolean

    /**
     * Indicates that editable content interaction ended
     */
    fun endTyping()

    /**
     * Produces a flow that completes when editable content interaction is finished and
     * [millisAfterLastInput] milliseconds have passed since the last edit
     */
    fun typingEnded(millisAfterLastInput: Long): Flow<Unit>

    /**
     * Keeps typing state a distinct type from plain Boolean; as the StateFlow's type argument it
     * is boxed.
     */
    @JvmInline
    value class IsTyping(val isTyping: Boolean)
}
