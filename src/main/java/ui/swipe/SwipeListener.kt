/*
 * Callbacks a swipe-dismiss prompt uses to report a tap-triggered swipe up and its final
 * dismissal.
 */
package ui.swipe

import app.prompt.PromptType

interface SwipeListener {
    fun onSwipeUp(type: PromptType)
    fun onDismissed(type: PromptType)
}
