/*
 * Exposes the live keyboard session to callers through one static facade, forwarding most calls to
 * the current KeyboardSessionManager instance. Each such member fetches the instance again through
 * getController, so results always reflect whichever session exists at that moment. With no
 * session, actions do nothing and reads return fallbacks such as "en-US", true, false, 0, 0f or
 * Typeface.DEFAULT. Many reads dereference configuration or service with !!, so they throw if a
 * session exists while either is still null. The colour getters read ThemesHelper instead and work
 * without a session.
 */
package co.quavinia.fleksy.core.keyboard

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.widget.FrameLayout

import androidx.annotation.Keep

import co.quavinia.fleksy.core.api.InputFlags
import co.quavinia.fleksy.core.api.PressPosition
import co.quavinia.fleksy.core.bus.events.ServiceEvent
import co.quavinia.fleksy.core.themes.ThemesHelper

import com.wellaro.android.keyboard.R
import com.syntellia.fleksy.api.Shortcut

import keyboard.input.ApplyConfigurationTask
import keyboard.input.DispatchLabelAction
import keyboard.input.KeyboardSessionManager

import keyboard.model.FieldAction

@Keep
object KeyboardHelper {

    /**
     * True only while KeyboardSessionManager.instance is non-null.
     */
    @JvmStatic
    val isActive: Boolean
        get() = getController() != null

    /**
     * Falls back to "en-US" without a session.
     */
    @JvmStatic
    val locale: String
        get() = getController()?.run { configuration!!.language.current.locale } ?: "en-US"

    @JvmStatic
    val keyboardSize: KeyboardSize?
        get() = getController()?.run { configuration!!.style.keyboardSize }

    /**
     * Each pair becomes a Shortcut built from first then second, so ("omw" to "on my way") passes
     * "omw" as the first argument.
     */
    @JvmStatic
    fun addWordShortcuts(cuts: Array<Pair<String, String>>) {
        getController()?.apply {
            apiManager.addShortcuts(cuts.map { Shortcut(it.first, it.second) }.toTypedArray())
        }
    }

    @JvmStatic
    fun removeWordShortcuts(cuts: Array<Pair<String, String>>) {
        getController()?.apply {
            apiManager.removeShortcuts(cuts.map { Shortcut(it.first, it.second) }.toTypedArray())
        }
    }

    /**
     * The words are registered only under the configuration's current locale.
     */
    @JvmStatic
    fun setUserWords(words: List<String>) {
        getController()?.apply {
            apiManager.setAppUserWords(configuration!!.currentLocale, words)
        }
    }

    /**
     * Empties the cached full-view container and hides it with GONE, then lets the session clear
     * its full views. If the container is not cached, only clearFullViews runs.
     */
    @Keep
    fun hideSettings() {
        getController()?.apply {
            keyboardController.inputView?.apply {
                (findCachedView(R.id.fullView) as FrameLayout?)?.apply {
                    removeAllViews()
                    visibility = View.GONE
                }
            }
            clearFullViews()
        }
    }

    /**
     * Returns null when there is no session or keyboard controller.
     */
    fun onMagicAction(label: String, isButton: Boolean, pressPosition: PressPosition? = null) = getController()?.keyboardController?.handleMagicAction(label, isButton, pressPosition)

    /**
     * The configuration task is built from the session before loadConfiguration runs and is
     * invoked after it, with onKeyboardCreated called last.
     */
    @JvmStatic
    @Keep
    fun reloadConfiguration() {
        getController()?.apply {
            val task = ApplyConfigurationTask(this)
            loadConfiguration()
            task()
            onKeyboardCreated()
        }
    }

    /**
     * Always rebuilds the cached theme. It re-applies the current entry only when neither a light
     * nor a dark theme is forced, so forced themes keep their look until re-applied elsewhere.
     */
    @JvmStatic
    fun reloadThemes() {
        getController()?.apply {
            themeManager.apply {
                themeCache.apply {
                    theme = createTheme()
                }
                // If there are forced themes we won't do anything.
                val (lightTheme, darkTheme) = forcedThemes

                if (lightTheme == null && darkTheme == null) {
                    // This will re-apply the current theme but reloaded with some updated value.
                    applyTheme(currentThemeEntry.key)
                }
            }
        }
    }

    /**
     * Reports false without a session.
     */
    @JvmStatic
    fun isMicEnabled(): Boolean {
        return getController()?.isSpeechInputAvailable() ?: false
    }

    @JvmStatic
    fun setMicEnabled(enabled: Boolean) = getController()?.run {
        apiManager.setMicEnabled(enabled)
    }

    fun playKeyPress() {
        getController()?.apply {
            service!!.feedbackManager.onKeyTap()
        }
    }

    /**
     * Passes 0 to requestHideSelf, meaning no hide flags are set.
     */
    fun hideKeyboard() {
        getController()?.apply {
            service!!.requestHideSelf(0)
        }
    }

    @JvmStatic
    fun updateInputState() {
        getController()?.refreshEditorInfo()
    }

    @JvmStatic
    fun currentPackageName(): String? = getController()?.service?.currentPackageName

    @Keep
    fun resetPredictions() {
        getController()?.apply {
            topBarManager.strategy?.reset()
        }
    }

    @JvmStatic
    fun doesLangUseCaps() = getController()?.apiManager?.doesLangUseCaps() ?: false

    /**
     * Falls back to Color.BLACK when ThemesHelper has no current theme.
     */
    @JvmStatic
    fun getBackgroundColor(): Int {
        val theme = ThemesHelper.currentTheme
        return theme?.background ?: Color.BLACK
    }

    @JvmStatic
    fun getGradient(): IntArray {
        return IntArray(0)
    }

    @JvmStatic
    fun getImage(): Bitmap? {
        return null
    }

    /**
     * The float length is forwarded to the API manager unchanged.
     */
    @JvmStatic
    fun backspace(length: Float) = getController()?.run {
        apiManager.backspace(length)
    }

    /**
     * The character goes through the input validator, with a DispatchLabelAction bound to this
     * session and the same character.
     */
    @JvmStatic
    fun sendCharacter(character: String) = getController()?.run {
        inputValidatorManager.sendLabel(character, DispatchLabelAction(this, character))
    }

    @JvmStatic
    fun sendKeyChar(char: Char) = getController()?.run {
        service!!.sendKeyChar(char)
    }

    @JvmStatic
    fun sendDownUpKeyEvents(keyEventCode: Int) = getController()?.run {
        service!!.sendDownUpKeyEvents(keyEventCode)
    }

    /**
     * These typing settings default to true without a session.
     */
    @JvmStatic
    val autoCapsBox: Boolean
        get() = getController()?.run { configuration!!.typing.autoCapsBox } ?: true

    @JvmStatic
    val autoCorrect: Boolean
        get() = getController()?.run { configuration!!.typing.autoCorrect } ?: true

    /**
     * Reads the service's live input state rather than the configuration, and reports false
     * without a session.
     */
    @JvmStatic
    val autoCorrecting: Boolean
        get() = getController()?.run { service!!.inputState.autoCorrectEnabled } ?: false

    @JvmStatic
    val numberMode: Boolean
        get() = getController()?.run { service!!.inputState.numericField } ?: false

    @JvmStatic
    val allowComposing: Boolean
        get() = getController()?.run { service!!.inputState.allowComposing } ?: true

    /**
     * A configured custom action wins. Otherwise a default action uses the configured icon, and
     * with no session the icon is Icon.EMOJI.
     */
    @JvmStatic
    val magicButtonAction: MagicAction
        get() = getController()?.run {
            configuration!!.typing.customMagicAction
                    ?: MagicAction.DefaultAction(configuration!!.typing.magicButtonIcon)
        } ?: MagicAction.DefaultAction(Icon.EMOJI)

    /**
     * Falls back to FLFieldAction_NONE without a session.
     */
    @JvmStatic
    val enterAction: FieldAction
        get() = getController()?.fieldAction ?: FieldAction.FLFieldAction_NONE

    @JvmStatic
    val smartPunctuation: Boolean
        get() = getController()?.run { configuration!!.typing.smartPunctuation } ?: true

    /**
     * Returns the session's pending flags, or 0 without a session.
     */
    @JvmStatic
    val inputFieldVariation: Int
        get() = getController()?.pendingFlags ?: 0

    /**
     * Queries the editor through the InputConnection with flag 0. If it returns text "hello", the
     * selection becomes 0 to 5. A null result selects nothing.
     */
    fun selectAll() {
        getController()?.inputConnection?.apply {
            val extractedText: ExtractedText? = getExtractedText(ExtractedTextRequest(), 0)

            if (extractedText != null) {
                setSelection(0, extractedText.text.length)
            }
        }
    }

    /**
     * Returns null without a session or input connection.
     */
    internal fun setSelection(start: Int, end: Int) = getController()?.inputConnection?.setSelection(start, end)

    /**
     * Every dimension getter below returns 0f without a session or dimensions, so callers sizing
     * views should expect zero.
     */
    @JvmStatic
    val rowSize: Float
        get() = getController()?.dimensions?.rowSize ?: 0f

    @JvmStatic
    val extensionBarSize: Float
        get() = getController()?.dimensions?.extensionBarSize ?: 0f

    @JvmStatic
    val contentBarSize: Float
        get() = getController()?.dimensions?.contentBarSize ?: 0f

    @JvmStatic
    val contentBarSizeMedium: Float
        get() = getController()?.dimensions?.contentBarSizeMedium ?: 0f

    @JvmStatic
    val keyboardHeight: Float
        get() = getController()?.dimensions?.keyboardHeight ?: 0f

    @JvmStatic
    val keyboardWidth: Float
        get() = getController()?.dimensions?.keyboardWidth ?: 0f

    @JvmStatic
    val extensionPagerIndicatorSize: Float
        get() = getController()?.dimensions?.extensionPagerIndicatorSize ?: 0f

    @JvmStatic
    val spaceBarFontSizeFullLanguage: Float
        get() = getController()?.dimensions?.spaceBarFontSizeFullLanguage ?: 0f

    @JvmStatic
    val maxRowSize: Float
        get() = getController()?.dimensions?.maxRowSize ?: 0f

    @JvmStatic
    val minPopSize: Float
        get() = getController()?.dimensions?.minPopSize ?: 0f

    @JvmStatic
    val maxPopSize: Float
        get() = getController()?.dimensions?.maxPopSize ?: 0f

    @JvmStatic
    val maxFontSize: Float
        get() = getController()?.dimensions?.maxFontSize ?: 0f

    @JvmStatic
    val maxFontSizeMedium: Float
        get() = getController()?.dimensions?.maxFontSizeMedium ?: 0f

    @JvmStatic
    val minFontSize: Float
        get() = getController()?.dimensions?.minFontSize ?: 0f

    @JvmStatic
    val minFontSizeMedium: Float
        get() = getController()?.dimensions?.minFontSizeMedium ?: 0f

    @JvmStatic
    val midFontSize: Float
        get() = getController()?.dimensions?.midFontSize ?: 0f

    @JvmStatic
    val hintFontSize: Float
        get() = getController()?.dimensions?.hintFontSize ?: 0f

    @JvmStatic
    val candyBarPadding: Float
        get() = getController()?.dimensions?.candyBarPadding ?: 0f

    @JvmStatic
    val tinyFontSize: Float
        get() = getController()?.dimensions?.tinyFontSize ?: 0f

    @JvmStatic
    val numberFontSize: Float
        get() = getController()?.dimensions?.numberFontSize ?: 0f

    /**
     * Null whenever there is no session or it holds no connection.
     */
    @JvmStatic
    val inputConnection: InputConnection?
        get() = getController()?.inputConnection

    /**
     * Returns the session's keyboard panel bounds, or null without a session.
     */
    fun getKeyboardScreenRect(): Rect? = getController()?.keyboardPanelBounds

    /**
     * Height of the cached top bar container. It is 0 without a session, when the view is not
     * cached, or before layout has measured it.
     */
    @JvmStatic
    val topBarHeight: Int
        get() = getController()?.keyboardController?.inputView?.let {
            (it.findCachedView(R.id.topBarPanel) as FrameLayout?)?.height
        } ?: 0

    /**
     * Same lookup as the top bar, using the cached keyboard background view instead.
     */
    @JvmStatic
    val imageContainerHeight: Int
        get() = getController()?.keyboardController?.inputView?.let {
            it.findCachedView(R.id.keyboardBackgroundColor)?.height
        } ?: 0

    /**
     * Like getBackgroundColor, this falls back to Color.BLACK when there is no theme.
     */
    @JvmStatic
    fun getLettersColor(): Int {
        val theme = ThemesHelper.currentTheme
        return theme?.keyLetters ?: Color.BLACK
    }

    /**
     * Each typeface getter falls back to Typeface.DEFAULT when there is no session or font
     * manager.
     */
    @JvmStatic
    val keyboardTypeface: Typeface
        get() = getController()?.fontManager?.keyboardTypeface ?: Typeface.DEFAULT

    @JvmStatic
    val regularTypeface: Typeface
        get() = getController()?.fontManager?.regularTypeface ?: Typeface.DEFAULT

    @JvmStatic
    val boldTypeface: Typeface
        get() = getController()?.fontManager?.boldTypeface ?: Typeface.DEFAULT

    @JvmStatic
    val iconsTypeface: Typeface
        get() = getController()?.fontManager?.iconsTypeface ?: Typeface.DEFAULT

    /**
     * A fixed theme name, independent of any session.
     */
    @JvmStatic
    val defaultTheme: String
        get() = "system_dark"

    /**
     * Only publishes CurrentThemeUpdated with the current entry on the service bus. It does not
     * rebuild or re-apply the theme the way reloadThemes does.
     */
    fun updateThemeBackground() {
        getController()?.apply {
            eventBus.service.publish(ServiceEvent.CurrentThemeUpdated(themeManager.currentThemeEntry))
        }
    }

    /**
     * Forwards the flags to the API manager, or does nothing without a session.
     */
    fun updateInputFlags(inputFlags: InputFlags) {
        getController()?.apply {
            apiManager.setInputFlags(inputFlags)
        }
    }

    /**
     * False without a session.
     */
    @JvmStatic
    val isJapaneseLocale: Boolean
        get() = getController()?.run { configuration!!.isJapaneseLocale } ?: false

    /**
     * Read on each call and never cached here, so a replaced instance is picked up immediately.
     */
    internal fun getController(): KeyboardSessionManager? = KeyboardSessionManager.instance

    /**
     * Reads the session's extractedText property, whereas selectAll queries the InputConnection
     * directly.
     */
    internal fun getExtractedText(): ExtractedText? {
        return getController()?.extractedText
    }
}
