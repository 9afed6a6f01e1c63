package app.glogo

import co.quavinia.fleksy.core.bus.text.TypingMonitor
import kotlinx.coroutines.withContext

/**
 * Manages animations for the G logo button based on various states and conditions.
 *
 * @param manager The manager responsible for controlling the G logo button's behavior and state.
 */
internal class GLogoButtonAnimationCollector(
    private val manager: GLogoPresenter
) {
    /**
     * Controls the animation of the G logo button based on various input states and conditions.
     *
     * @param shouldShowRequestAnimation Indicates whether the request animation should be triggered.
     * @param shouldShowFinishAnimation Indicates whether the finish animation should be triggered.
     * @param isTyping The current typing state of the user.
     */
    suspend fun animate(
        shouldShowRequestAnimation: Boolean,
        shouldShowFinishAnimation: Boolean,
        isTyping: TypingMonitor.Companion.IsTyping
    ) {
        // Check if the user is typing or the request is not triggered.
        if (isTyping.isTyping || !shouldShowRequestAnimation) {
            // Nothing to do unless the finish event arrived.
            if (shouldShowFinishAnimation.not()) {
                // While the user types or no request is pending, the view is left unchanged unless
                // the Finished event arrived.
                return
            }

            // The finish event arrived, so reset the animation.
            withContext(manager.dispatchers.main()) {
                // Reset the animation view to default.
                manager.logoView?.resetGAnimation()
            }
        } else {
            // If the request is triggered, we should show the request animation.
            withContext(manager.dispatchers.main()) {
                // If the user is not typing and a request is pending, start wins even when the
                // finish flag is also true. A null logoView skips the call silently.
                manager.logoView?.startGAnimation()
            }
        }
    }
}
