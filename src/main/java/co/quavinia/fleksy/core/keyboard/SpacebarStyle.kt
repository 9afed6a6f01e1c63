/*
 * Describes how the spacebar is styled, either as one of three fixed singleton choices or as a
 * subclass of Custom that can draw its own keycap, labels, icons and languages. Custom keeps a
 * mutable State plus the context, listener and theme handed in by the keyboard module through
 * internal methods, and exposes them read-only to the subclass. prepare attaches the context and
 * listener and applies the theme; dispose clears those three but keeps State. Each internal setter
 * compares incoming values with stored ones and returns early when nothing changed, so the open
 * callbacks fire only on real changes.
 */
package co.quavinia.fleksy.core.keyboard

import android.content.Context
import android.graphics.Canvas

import androidx.annotation.Keep

import co.quavinia.fleksy.core.themes.KeyboardTheme

@Keep sealed class SpacebarStyle {

    @Keep object LogoOnly : SpacebarStyle()
    @Keep object LanguageOnly : SpacebarStyle()
    @Keep object Automatic : SpacebarStyle()

    @Keep abstract class Custom : SpacebarStyle() {

        @Keep interface Listener {
            fun redraw()
        }

        /**
         * Defaults are zero geometry, not pressed, autocorrect off, an empty language and no user
         * languages; the internal setters below fill them in.
         */
        @Keep data class State (
            var x: Float = 0f,
            var y: Float = 0f,
            var width: Float = 0f,
            var height: Float = 0f,
            var pressed: Boolean = false,
            var autoCorrectEnabled: Boolean = false,
            var currentLanguage: String = "",
            var sortedUserLanguages: Set<String> = setOf()
        )

        private var internalState = State()
        private var internalContext: Context? = null
        private var internalListener: Listener? = null
        private var internalTheme: KeyboardTheme? = null

        val state: State
            get() = internalState

        val context: Context?
            get() = internalContext

        val listener: Listener?
            get() = internalListener

        val theme: KeyboardTheme?
            get() = internalTheme

        /**
         * Implement this method if you want custom styling for spacebar labels.
         */
        open fun onDrawLabels(canvas: Canvas, isPressed: Boolean) {}

        /**
         * Implement this if you do not want the languages automatically
         * drawn before onDrawLabels method is triggered.
         */
        abstract val willDrawLanguages: Boolean

        /**
         * Implement this if you do not want the icons automatically
         * drawn before onDrawLabels method is triggered.
         */
        abstract val willDrawIcons: Boolean

        /**
         * Implement this if you do not want the keycap automatically drawn.
         */
        abstract val willDrawKeycap: Boolean

        /**
         * Implement this method if you want custom styling for spacebar keycaps.
         */
        open fun onDrawKeyCap(canvas: Canvas) {}


        /**
         * Invoked when spacebar state is updated
         */
        open fun onStateUpdated(state: State) {}


        /**
         * Returning false rejects the theme, and onThemeChanged then keeps the previous one.
         */
        open fun onThemeSet(theme: KeyboardTheme): Boolean = true

        open fun onLanguageSet(currentLanguage: String, languages: Set<String>) {}


        internal fun setLanguage(currentLanguage: String, languages: Set<String>) {
            // Set equality ignores element order, so the same languages in a new order do not
            // trigger onLanguageSet. This path updates State but never calls onStateUpdated.
            if (state.currentLanguage == currentLanguage && state.sortedUserLanguages == languages) return

            internalState.run {
                this.currentLanguage = currentLanguage
                this.sortedUserLanguages = languages
            }
            onLanguageSet(currentLanguage, languages)
        }
        
        internal fun dispose() {
            internalContext = null
            internalListener = null
            internalTheme = null
        }

        internal fun prepare(context: Context, listener: Listener, theme: KeyboardTheme?) {
            internalContext = context
            internalListener = listener

            onThemeChanged(theme)
        }

        internal fun onThemeChanged(theme: KeyboardTheme?) {
            theme ?: return
            // A null theme is ignored, and one equal to the stored theme skips onThemeSet. A
            // rejected theme is not stored, so offering it again calls onThemeSet again.
            if (theme != internalTheme && onThemeSet(theme)) {
                internalTheme = theme
            }
        }

        internal fun updateState(pressed: Boolean, autoCorrectEnabled: Boolean) {
            // For example, pressed=true with autoCorrectEnabled=false arriving twice fires
            // onStateUpdated once; changing either field fires it again.
            if (internalState.pressed == pressed && internalState.autoCorrectEnabled == autoCorrectEnabled) return

            internalState.apply {
                this.pressed = pressed
                this.autoCorrectEnabled = autoCorrectEnabled
            }
            // The stored State object itself is passed, not a copy, so a subclass that keeps it
            // sees later mutations.
            onStateUpdated(internalState)
        }

        internal fun setSpacebarKey(x: Float, y: Float, width: Float, height: Float) {
            // Float values are compared exactly, so any change in position or size, however small,
            // counts as new and triggers onStateUpdated.
            if (internalState.x == x && internalState.y == y && internalState.width == width && internalState.height == height) return

            internalState.run {
                this.x = x
                this.y = y
                this.width = width
                this.height = height
            }
            onStateUpdated(internalState)
        }
    }
}
