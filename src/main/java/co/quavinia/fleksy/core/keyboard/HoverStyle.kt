package co.quavinia.fleksy.core.keyboard

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import androidx.annotation.Keep
import co.quavinia.fleksy.core.themes.KeyboardTheme

/**
 * Represents the style for hover key.
 */
@Keep
sealed class HoverStyle {
    /**
     * Displays a bar of a fixed size for the pressed key.
     *
     * @param width The width of the hover bar.
     * @param height The height of the hover bar.
     */
    @Keep
    data class FixedSizeBar(val width: Float, val height: Float) : HoverStyle()

    /**
     * Displays a bar sized relative to the pressed key.
     *
     * @param widthFactor The width factor of the hover bar, relative to the key's width.
     * @param heightFactor The height factor of the hover bar, relative to the key's height.
     * @param maxWidth The max width for the hover bar, or `null`.
     * @param maxHeight The max height for the hover bar, or `null`.
     */
    @Keep
    data class FactorSizeBar(val widthFactor: Float, val heightFactor: Float, val maxWidth: Float? = null, val maxHeight: Float? = null) : HoverStyle()

    /**
     * A custom hover style that receives hover and hold events for keys and may draw on the keyboard.
     */
    @Keep
    abstract class Custom() : HoverStyle() {
        /**
         * These are assigned only by prepareInternal and stay null until it first runs.
         */
        private var internalKeyboardBounds: RectF? = null
            get
        private var internalListener: Listener? = null
            get
        private var internalTheme: KeyboardTheme? = null
            get
        private var internalTypeface: Typeface? = null
            get

        /**
         * Indicates whether or not the engine will call onDraw() to render the extra hint bubble.
         */
        abstract val willDrawCustomHoldPanel: Boolean
        fun isHold() = holdKey != null
        /**
         * Indicates whether or not the engine will call onDraw() to render the extra hover key.
         */
        abstract val willDrawCustomHover: Boolean
        fun isHover() = hoverKey != null

        /**
         * Changed only by the internal hold and hover handlers. The value is non-null between a
         * down event and its matching up.
         */
        var holdKey: Key? = null
            private set
        var hoverKey: Key? = null
            private set

        /**
         * Indicates if the APIs for this Fleksy keyboard are ready or not.
         */
        fun isReady() = internalListener != null
        /**
         * Each of these is null until prepareInternal has run, which is also when isReady()
         * becomes true.
         */
        val keyboardBounds get() = internalKeyboardBounds
        val listener get() = internalListener
        val theme get() = internalTheme
        val typeface get() = internalTypeface

        /**
         * Checks if an animation for this `key` is currently running.
         * @return Whether the key should render a new frame or not.
         */
        open fun isAnimating(key: Key): Boolean {
            // By default no key is treated as animating.
            return false
        }

        /**
         * Renders custom content on the given canvas.
         * @param canvas The canvas to use.
         */
        open fun onDraw(canvas: Canvas) {
        }

        /**
         * Event triggered when a hold key's drag event is triggered.
         *
         * @param x The x-coordinate of the drag event (in pixels).
         * @param y The y-coordinate of the drag event (in pixels).
         * @return `true` if any element on the keyboard changes, causing an update.
         */
        open fun onHoldDrag(x: Float, y: Float): Boolean {
            // By default every drag reports a change and so requests an update.
            return true
        }

        /**
         * Event triggered when the hold key is shown.
         */
        open fun onHoldStart() {}

        /**
         * Event triggered when the hold key is released.
         */
        open fun onHoldEnd() {}

        /**
         * Event triggered when a seed key up touch event is triggered.
         */
        open fun onHoldRelease(): String? {
            // By default a release produces no text.
            return null
        }

        /**
         * holdKey is set before onHoldStart, so isHold() and holdKey are valid inside that
         * callback.
         */
        internal fun onHoldDownInternal(key: Key, position: PointF) {
            holdKey = key
            onHoldStart()
            // An initial drag at the touch-down position is sent right after the start. Its return
            // value is ignored here.
            onHoldDrag(position.x, position.y)
        }

        /**
         * Ends the hold at most once. A repeated up with no active hold does not call onHoldEnd
         * again.
         */
        internal fun onHoldUpInternal() {
            if (holdKey != null) {
                holdKey = null
                onHoldEnd()
            }
        }

        /**
         * Event triggered when the hover key is shown.
         */
        open fun onHoverStart() {}

        /**
         * Event triggered when the hover key is released.
         */
        open fun onHoverEnd() {}

        /**
         * hoverKey is set before onHoverStart. A second down without an up replaces the key and
         * does not call onHoverEnd.
         */
        internal fun onHoverDownInternal(key: Key) {
            hoverKey = key
            onHoverStart()
        }

        /**
         * Clears whichever hover is active. onHoverEnd fires only if a hover was set, so repeated
         * ups are no-ops.
         */
        internal fun onHoverUpInternal(key: Key) {
            if (hoverKey != null) {
                hoverKey = null
                onHoverEnd()
            }
        }



        /**
         * Event triggered when the theme for the keyboard has changed.
         */
        open fun onThemeChanged(theme: KeyboardTheme) {
        }

        /**
         * Event triggered when the layout for the keyboard has been updated.
         */
        open fun onLayoutUpdated() {
        }

        internal fun prepareInternal(listener: Listener, keyboardBounds: RectF, theme: KeyboardTheme?, typeface: Typeface?) {
            // Compute this before internalTheme is overwritten below. Otherwise the comparison
            // would always see the new theme and never detect a change.
            val updateTheme = theme != internalTheme

            internalListener = listener
            internalKeyboardBounds = keyboardBounds
            internalTheme = theme
            internalTypeface = typeface

            // onThemeChanged fires only when the theme differs from the previous one and is
            // non-null. Passing null clears the stored theme without any callback.
            if (updateTheme && theme != null) {
                onThemeChanged(theme)
            }
            // This runs on every prepare, after all fields are assigned, so the keyboard bounds,
            // theme and typeface already hold the new values here.
            onLayoutUpdated()
        }

        /**
         * Used to interact with the Fleksy engine.
         */
        @Keep
        interface Listener {
            /**
             * Tells the engine to re-paint this key.
             */
            fun redraw()

            /**
             * Look for a `Key` with specific ID.
             *
             * @param id The ID of the key to look for.
             * @return A key with a specific ID.
             */
            fun findKeyById(id: Int): Key?

            /**
             * Draws a text on a specific position.
             *
             * @param canvas The canvas to draw in.
             * @param x The x-coordinate for the text (in pixels).
             * @param y The y-coordinate for the text (in pixels).
             * @param label The text to use.
             * @param letterColor The color to use, or `null`.
             */
            fun drawText(canvas: Canvas, x: Float, y: Float, label: String, letterColor: Int?)

            /**
             * Draws an icon on a specific position.
             *
             * @param canvas The canvas to draw in.
             * @param x The x-coordinate for the icon (in pixels).
             * @param y The y-coordinate for the icon (in pixels).
             * @param label The label associated with the icon.
             * @param letterColor The color to use, or `null`.
             */
            fun drawIcon(canvas: Canvas, x: Float, y: Float, label: String, letterColor: Int?)
        }

        /**
         * Information for a key on the keyboard.
         *
         * @param x The left side of the key's position (in pixels).
         * @param y The top side of the key's position (in pixels).
         * @param width The width of the key (in pixels).
         * @param height The height of the key (in pixels).
         * @param label The key's current label.
         * @param hint The key's current hint.
         * @param labels The labels available for this key.
         * @param isButton Whether this key is a button.
         * @param isMagicButton Whether this key is the magic button.
         * @param typeId The integer identifier associated with the key's type.
         * @param keyboardId The identifier of the keyboard associated with the key.
         * @param id The key's identifier.
         */
        @Keep
        data class Key(
            val x: Float,
            val y: Float,
            val width: Float,
            val height: Float,
            val label: String,
            val hint: String,
            val labels: List<String>,
            val isButton: Boolean,
            val isMagicButton: Boolean,
            val typeId: Int,
            val keyboardId: Int,
            val id: Int
        )
    }
}
