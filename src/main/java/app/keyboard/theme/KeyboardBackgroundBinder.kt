/*
 * Checks at construction that the input view contains every child view the keyboard layout needs,
 * then fills the keyboardBackgroundColor view and creates a BackgroundBlurController. A missing
 * view stops construction with a NullPointerException that names the first missing id in check
 * order. Only the keyboardBackgroundColor lookup is kept; every other lookup serves only as a
 * presence check. After construction, attach and detach events reaching this binder are passed
 * straight to the blur controller.
 */
package app.keyboard.theme

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import co.quavinia.fleksy.core.expression.ExpressionPanel
import co.quavinia.fleksy.core.keyboard.InputView
import co.quavinia.fleksy.core.keyboard.KeyboardPanel
import co.quavinia.fleksy.core.speech.SpeechPanel
import co.quavinia.fleksy.core.suggestions.SuggestionsPanel
import co.quavinia.fleksy.core.themes.KeyboardTheme
import co.quavinia.fleksy.core.trackpad.TrackPadPanel
import colors.ColorBlender
import com.wellaro.android.keyboard.R
import androidx.viewbinding.ViewBindings

class KeyboardBackgroundBinder(
    inputView: InputView,
    theme: KeyboardTheme
) : ThemedViewController(inputView, theme) {
    /**
     * Assigned only at the end of init, after every check has passed, so a failed check leaves no
     * controller behind.
     */
    @JvmField
    val backgroundController: BackgroundBlurController
    /**
     * Delegates, so the background image load starts when this binder sees the attach.
     */
    override fun onAttached() {
        backgroundController.onAttached()
    }

    /**
     * Delegates, so an image load still in flight is cancelled on detach.
     */
    override fun onDetached() {
        backgroundController.onDetached()
    }

    /**
     * Each check looks for the id among inputView's descendants and, if it is absent, uses
     * getResourceName to put the full resource name of the id into the message. Any new view the
     * layout must have needs its own check here, placed before the controller is built.
     */
    init {
        // The two image views are the ones the blur controller later reads through findCachedView
        // and casts to ImageView.
        if (ViewBindings.findChildViewById<ImageView>(inputView, R.id.backgroundBlurredImage) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.backgroundBlurredImage)
            )
        }
        if (ViewBindings.findChildViewById<ImageView>(inputView, R.id.backgroundImage) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources.getResourceName(
                    R.id.backgroundImage
                )
            )
        }
        // Container views are only checked for presence; nothing in this constructor uses them.
        if (ViewBindings.findChildViewById<FrameLayout>(inputView, R.id.backgroundImageContainer) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.backgroundImageContainer)
            )
        }
        if (ViewBindings.findChildViewById<FrameLayout>(inputView, R.id.blurredBackgroundContainer) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.blurredBackgroundContainer)
            )
        }
        // This id comes from the com.wellaro.sdk resources, not the keyboard module's R.
        if (ViewBindings.findChildViewById<ConstraintLayout>(inputView, com.wellaro.sdk.R.id.content) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(com.wellaro.sdk.R.id.content)
            )
        }
        // The panel views are checked by id only; nothing here configures them.
        if (ViewBindings.findChildViewById<ExpressionPanel>(inputView, R.id.expressionPanel) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.expressionPanel)
            )
        }
        if (ViewBindings.findChildViewById<FrameLayout>(inputView, R.id.frameView) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.frameView)
            )
        }
        if (ViewBindings.findChildViewById<FrameLayout>(inputView, R.id.fullView) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.fullView)
            )
        }
        // The one lookup whose result is kept, because its background colour is set at the end of
        // init.
        val keyboardBackgroundColor: View? =
            ViewBindings.findChildViewById<View>(inputView, R.id.keyboardBackgroundColor)
        // After this throw, the compiler treats keyboardBackgroundColor as non-null, which lets
        // the call at the end of init go through without a null check.
        if (keyboardBackgroundColor == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.keyboardBackgroundColor)
            )
        }
        if (ViewBindings.findChildViewById<FrameLayout>(inputView, R.id.keyboardFrame) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.keyboardFrame)
            )
        }
        if (ViewBindings.findChildViewById<FrameLayout>(inputView, R.id.keyboardOverlay) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.keyboardOverlay)
            )
        }
        if (ViewBindings.findChildViewById<FrameLayout>(inputView, R.id.keyboardOverlayView) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.keyboardOverlayView)
            )
        }
        if (ViewBindings.findChildViewById<KeyboardPanel>(inputView, R.id.keyboardPanel) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.keyboardPanel)
            )
        }
        if (ViewBindings.findChildViewById<View>(inputView, R.id.navigationShadow) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.navigationShadow)
            )
        }
        if (ViewBindings.findChildViewById<SpeechPanel>(inputView, R.id.speechPanel) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.speechPanel)
            )
        }
        if (ViewBindings.findChildViewById<SuggestionsPanel>(inputView, R.id.suggestionsPanel) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.suggestionsPanel)
            )
        }
        if (ViewBindings.findChildViewById<FrameLayout>(inputView, R.id.topBarPanel) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.topBarPanel)
            )
        }
        if (ViewBindings.findChildViewById<TrackPadPanel>(inputView, R.id.trackPadPanel) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inputView.resources
                    .getResourceName(R.id.trackPadPanel)
            )
        }
        // Built only after all checks pass, so the image views it needs are known to exist.
        backgroundController = BackgroundBlurController(inputView, theme)
        // The fill is the theme background blended with black, not the theme colour itself.
        val color = ColorBlender.blend(theme.background, Color.BLACK)
        // Set once at construction; because theme is fixed for this binder, the colour is not
        // recomputed later.
        keyboardBackgroundColor.setBackgroundColor(color)
    }
}
