/*
 * MotionLayout prompt that appears on show() and is dismissed by moving to one of its swiped
 * states. It listens to its own root's transitions: reaching any swiped state hides the root,
 * unregisters the listener and reports onDismissed. It watches touches before its children see
 * them. A release that was not a mostly horizontal swipe sends the prompt to swiped_up.
 */
package ui.swipe

import android.content.Context
import android.view.MotionEvent
import androidx.constraintlayout.motion.widget.MotionLayout
import app.prompt.PromptType
import com.wellaro.android.keyboard.R
import theme.PromptColorProvider

abstract class SwipeDismissView(
    context: Context,
    open val type: PromptType
) : MotionLayout(context, null, 0), MotionLayout.TransitionListener {

    abstract val root: MotionLayout

    var callback: SwipeListener? = null

    private var shown = false
    val isDisplayed get() = shown
    private var totalDx = 0f
    private var totalDy = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var swiping = false
    private var transitioning = false

    val promptColorProvider = PromptColorProvider(context)

    open fun show() {
        val promptColor = promptColorProvider.getPromptBackgroundColor()
        root.setBackgroundColor(promptColor)
        // Only blocking prompt types let the MotionLayout react to touches itself.
        root.setInteractionEnabled(type.isBlocking())

        // The listener is added on each show and removed on dismissal, so it sees only this
        // prompt's transitions.
        root.addTransitionListener(this)
        root.visibility = VISIBLE
        root.transitionToState(com.wellaro.sdk.R.id.visible)
        shown = true
    }

    final override fun onTransitionStarted(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int
    ) {
        // While this flag is set, onInterceptTouchEvent ignores taps.
        transitioning = true
    }

    final override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float
    ) {
    }

    final override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        transitioning = false
        when (currentId) {
            R.id.swiped_up,
            R.id.swiped_down,
            R.id.swiped_left,
            R.id.swiped_right -> {
                shown = false
                root.visibility = GONE
                root.removeTransitionListener(this)
                callback?.onDismissed(type)
            }
        }
    }

    final override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {
    }

    final override fun onInterceptTouchEvent(motionEvent: MotionEvent?): Boolean {
        when (motionEvent?.action) {
            MotionEvent.ACTION_DOWN -> {
                totalDx = 0f
                totalDy = 0f
                lastX = motionEvent.x
                lastY = motionEvent.y
            }
            MotionEvent.ACTION_MOVE -> {
                val x = motionEvent.x
                val y = motionEvent.y
                // Absolute step lengths are summed, so back-and-forth motion also counts. Example:
                // moves totalling dx 150 and dy 30 differ by 120, which is above 100, so the
                // gesture is a swipe.
                totalDx += Math.abs(x - lastX)
                totalDy += Math.abs(y - lastY)
                lastX = x
                lastY = y
                // Mostly horizontal movement counts as a swipe rather than a tap
                val swipeThreshold = 100
                if (totalDx > totalDy && Math.abs(totalDx - totalDy) > swipeThreshold) {
                    swiping = true
                }
            }
            MotionEvent.ACTION_UP -> {
                // A release with no swipe and no running transition acts as a tap: the listener
                // hears onSwipeUp first, then the prompt animates to swiped_up with interaction
                // turned off.
                if (!transitioning && !swiping) {
                    callback?.onSwipeUp(type)
                    root.transitionToState(R.id.swiped_up)
                    root.setInteractionEnabled(false)
                }
                swiping = false
            }
            else -> {
                // Ignore all other events
            }
        }
        // Returns MotionLayout's own decision, so its gesture handling keeps working.
        return super.onInterceptTouchEvent(motionEvent)
    }
}
