/*
 * Gives code outside the keyboard view a single static entry point to read prediction-related
 * flags from the current keyboard session and to put custom views into, or clear, the overlay,
 * frame and full panels of the keyboard's input view. Each member looks up
 * KeyboardSessionManager.instance afresh, so calls made while no session exists do nothing or
 * return a fallback value. The show methods resize or clear the target FrameLayout, attach the
 * caller's view and make the panel visible. The hide methods undo this by emptying the panel and
 * setting it GONE.
 */
package co.quavinia.fleksy.core.keyboard

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep

import com.wellaro.android.keyboard.R
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.tracking.sumologic.SumoLogicTracker

import keyboard.input.KeyboardSessionManager

/**
 * Helper for controlling the keyboard frame/full panels.
 */
@Keep object PanelHelper {

    /**
     * Read on every access rather than cached, so it reflects whichever session is live at call
     * time and is null when none is.
     */
    private val controller: KeyboardSessionManager?
        get() = KeyboardSessionManager.instance

    /**
     * Whether to show predictions in the frame area
     */
    val isPredictionsEnabled: Boolean
        /**
         * With no session manager this reports true, but a manager whose configuration is gone
         * yields false after the error log below.
         */
        @Keep get() {
            val controller = controller ?: return true

            // This elvis only logs: the error is sent when configuration is null, and the flag is
            // then read again on the next line.
            controller.configuration ?: controller.sumoLogicTracker.sendExceptionLog(
                SumoLogicTracker.LogLevel.ERROR,
                "Trying to access predictions flag while service was released")

            return controller.configuration?.predictions?.enablePredictions ?: false
        }

    /**
     * Returns false both with no session manager and with no configuration; the two synonym checks
     * below repeat the same log-then-read pattern.
     */
    @Keep fun shouldShowEmojiSuggestions(): Boolean {
        val controller = controller ?: return false

        controller.configuration ?: controller.sumoLogicTracker.sendExceptionLog(
            SumoLogicTracker.LogLevel.ERROR,
            "Trying to access emoji flag while service was released")

        return controller.configuration?.predictions?.showEmojiSuggestions ?: false
    }

    @Keep fun shouldShowSynonyms(): Boolean {
        val controller = controller ?: return false

        controller.configuration ?: controller.sumoLogicTracker.sendExceptionLog(
            SumoLogicTracker.LogLevel.ERROR,
            "Trying to access synonyms flag while service was released")

        return controller.configuration?.predictions?.showSynonyms ?: false
    }

    @Keep fun shouldShowSynonymsDelayed(): Boolean {
        val controller = controller ?: return false

        controller.configuration ?: controller.sumoLogicTracker.sendExceptionLog(
            SumoLogicTracker.LogLevel.ERROR,
            "Trying to access synonyms delayed flag while service was released")

        return controller.configuration?.predictions?.showSynonymsDelayed ?: false
    }

    /**
     * Null when no session manager exists; otherwise the keyboard controller's extra insets.
     */
    @get:Keep val windowInsets: KeyboardInsets?
        get() = controller?.keyboardController?.extraInsets

    /**
     * Show a custom view inside of the overlay panel.
     * @param view The view to show.
     */
    @Keep fun showOverlayView(view: View) {
        val controller = controller ?: return

        // Does nothing if the input view is not inflated or lacks the overlay container; existing
        // children are removed first, so the new view replaces rather than stacks.
        controller.keyboardController.inputView?.findViewById<FrameLayout>(R.id.keyboardOverlayView)?.also { overlay ->
            overlay.removeAllViews()
            overlay.addView(view)
            overlay.visibility = View.VISIBLE
        }
    }

    /**
     * Show a custom view inside of the frame panel.
     * @param view The view to show.
     * @param needsEmojiShortcut Should keep keyboard emoji shortcut
     */
    @Keep fun showFrameView(view: View, needsEmojiShortcut: Boolean) {
        val controller = controller ?: return

        controller.keyboardController.inputView?.findViewById<FrameLayout>(R.id.frameView)?.also { frame ->
            val height = if (needsEmojiShortcut) {
                R.dimen.base_frame_height_emoji
            } else {
                R.dimen.base_frame_height
            }.let { controller.keyboardController.context.resources.getDimensionPixelSize(it) }
            frame.layoutParams.height = height
            val parent = view.parent as? ViewGroup

            // Skips re-attaching when the view is the frame itself or already its child, so repeat
            // calls only resize and show it. Otherwise the frame is cleared and the view is
            // detached from its old parent first, since Android's addView rejects a child that
            // still has a parent.
            if (view != frame && parent != frame) {
                frame.removeAllViews()
                parent?.removeViewInLayout(view)
                frame.addView(view)
            }
            frame.visibility = View.VISIBLE
        }
    }

    /**
     * Show a custom view inside of the full panel.
     * @param view The view to show.
     */
    @Keep fun showFullView(view: View) {
        val controller = controller ?: return
        val keyboard = controller.keyboardController

        keyboard.inputView?.findViewById<FrameLayout>(R.id.fullView)?.also { fullview ->
            val parent = view.parent as? ViewGroup

            fullview.removeAllViews()
            // A view that still has a parent is detached and reported as a non-fatal exception,
            // with the parent, the full panel and their contexts attached as custom keys.
            parent?.also {
                parent.removeViewInLayout(view)
                keyboard.crashlytics.setCustomKeys(
                    Pair(Crashlytics.Key.PARENT_VIEW, parent.toString()),
                    Pair(Crashlytics.Key.PARENT_VIEW_CONTEXT, parent.context.toString()),
                    Pair(Crashlytics.Key.INPUT_VIEW_FULL_VIEW, keyboard.inputView?.findViewById<FrameLayout>(R.id.fullView).toString()),
                    Pair(Crashlytics.Key.INPUT_VIEW_FULL_VIEW_CONTEXT, keyboard.inputView?.findViewById<FrameLayout>(R.id.fullView)?.context.toString())
                )
                keyboard.crashlytics.recordException(Exception("showFullView() view unexpectedly had a parent"))
            }
            fullview.addView(view)
            fullview.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the overlay view, if it is currently showing.
     */
    @Keep fun hideOverlayView() {
        val controller = controller ?: return

        controller.keyboardController.inputView?.findViewById<FrameLayout>(R.id.keyboardOverlayView)?.also { overlay ->
            overlay.removeAllViews()
            overlay.visibility = View.GONE
        }
    }

    /**
     * Hides the full view, if it is currently showing.
     */
    @Keep fun hideFullView() {
        val controller = controller ?: return

        // A missing input view or panel makes this a no-op.
        controller.keyboardController.inputView?.findViewById<FrameLayout>(R.id.fullView)?.also { fullview ->
            fullview.removeAllViews()
            fullview.visibility = View.GONE
        }
    }

    @Keep fun hideFrameView() {
        val controller = controller ?: return

        // Unlike the other hide methods, this one looks up no panel itself; it delegates to the
        // session manager's clearFullViews.
        controller.clearFullViews()
    }
}
