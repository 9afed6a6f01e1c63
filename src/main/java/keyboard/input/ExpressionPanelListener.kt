/*
 * Handles the expression panel's callbacks by changing the owner's toolbar and overlay visibility
 * and forwarding actions to its apiManager, feedbackManager, gnarTracker and eventBus. Both the
 * show and hide callbacks leave the overlay invisible and overlayHidden true. Only close restores
 * the overlay and publishes HIDE_EXPRESSION. Backspace repeats push full progress, and
 * onBackspaceFinished resets it to zero.
 */
package keyboard.input

import android.view.View
import app.feedback.FeedbackController
import app.panel.PanelListener
import co.quavinia.fleksy.core.bus.events.ActivityEvent
import com.wellaro.tracking.gnar.event.Event

class ExpressionPanelListener(val owner: KeyboardGestureController) : PanelListener {

    override fun onShowStart() {
        KeyboardGestureController.setEnabledViewsVisibility(View.INVISIBLE, owner.toolbarViews)
        owner.overlayFrame?.visibility = View.INVISIBLE
        owner.overlayHidden = true
    }

    override fun onHideStart() {
        KeyboardGestureController.setEnabledViewsVisibility(View.VISIBLE, owner.toolbarViews)
        owner.overlayFrame?.visibility = View.INVISIBLE
        owner.overlayHidden = true
    }

    override fun onBackspaceRepeat(repeats: Float) {
        // The range is inclusive, so repeats of 2.7 truncates to 2 and sets progress three times,
        // and any value from 0 up to 1 still sets it once.
        for (i in 0..repeats.toInt()) {
            owner.apiManager.setBackspaceProgress(1.0f)
        }
        owner.feedbackManager.performHaptic(FeedbackController.HapticType.PRESS)
        owner.feedbackManager.playSound(FeedbackController.SoundType.BACKSPACE)
    }

    override fun close() {
        KeyboardGestureController.setEnabledViewsVisibility(View.VISIBLE, owner.toolbarViews)
        owner.overlayFrame?.visibility = View.VISIBLE
        owner.overlayHidden = false
        owner.eventBus.activity.publish(ActivityEvent.KeyboardAction(ActivityEvent.KeyboardAction.ActionType.HIDE_EXPRESSION))
    }

    override fun onBackspaceFinished() {
        owner.apiManager.setBackspaceProgress(0.0f)
        owner.feedbackManager.performHaptic(FeedbackController.HapticType.PRESS)
        owner.feedbackManager.playSound(FeedbackController.SoundType.BACKSPACE)
    }

    override fun onEmojiSelected(emoji: String, variationSource: String?, isRecentGroup: Boolean) {
        owner.gnarTracker.trackEvent(Event.EmojiSentEvent(Event.EmojiSentEvent.Type.EMOJI))
        owner.apiManager.sendEmoji(emoji)
        owner.feedbackManager.onKeyTap()
        owner.eventBus.activity.publish(ActivityEvent.EmojiSent(emoji, variationSource, isRecentGroup))
    }
}
