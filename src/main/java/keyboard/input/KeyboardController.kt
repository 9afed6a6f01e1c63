/*
 * Holds the keyboard's per-session state (insets, magic actions, speech mode, dimensions) and
 * passes configuration and theme changes on to the engine, panels and managers it is given.
 * applyConfiguration copies configuration values into fields and recomputes dimensions before the
 * other managers see the configuration. handleMagicAction resolves a pressed label through the
 * magic actions to a callback or a replacement label, then acts on it. Window inset changes reach
 * insetsListener, which stores them as extra insets and recomputes dimensions.
 */
package keyboard.input

import android.content.Context
import app.keyboard.engine.KeyboardEngine
import app.languages.LanguageSwitcher
import app.prediction.PredictionClickHandler
import app.share.MediaShareManager
import co.quavinia.fleksy.core.api.PressPosition
import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.ActivityEvent
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.bus.events.ServiceEvent
import co.quavinia.fleksy.core.keyboard.Icon
import co.quavinia.fleksy.core.keyboard.InputView
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardDimensions
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.keyboard.KeyboardInsets
import co.quavinia.fleksy.core.keyboard.MagicAction
import co.quavinia.fleksy.core.speech.SpeechMode
import co.quavinia.fleksy.core.themes.KeyboardTheme
import co.quavinia.fleksy.core.ui.KeyboardFontManager
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import javax.inject.Provider
import speech.SpeechImeManager
import suggestions.SuggestionsConfigurator
import themes.ThemeManager
import perf.PerfTracer

class KeyboardController(
    val context: Context,
    val keyboardDecoration: KeyboardWindowDecoration,
    val keyboardManager: KeyboardGestureController,
    val apiManager: KeyboardEngine,
    val topBarManager: PredictionClickHandler,
    val themeManager: ThemeManager,
    val languageManager: LanguageSwitcher,
    val suggestionsManager: SuggestionsConfigurator,
    val fontManager: KeyboardFontManager,
    val speechImeManager: SpeechImeManager,
    val eventBus: EventBus,
    val keyboardAppManager: MediaShareManager,
    val gnarTracker: GnarTracker,
    val crashlytics: Crashlytics,
    val serviceControllerProvider: Provider<KeyboardSessionManager>
) : InputViewListener {
    /**
     * When null, applyConfiguration skips applying insets and configuring the media manager, and
     * insetsListener drops inset updates.
     */
    var inputView: InputView? = null
    /**
     * Assigned only by updateDimensions; reading it earlier throws.
     */
    lateinit var dimensions: KeyboardDimensions
    var insets: KeyboardInsets? = null
    /**
     * Set only by insetsListener; its horizontal inset is added to the configuration's in
     * updateDimensions.
     */
    var extraInsets: KeyboardInsets? = null

    /**
     * Used by handleMagicAction when isLiner is true; magicActions is searched otherwise.
     */
    var magicAction: MagicAction? = null
    var magicActions: List<MagicAction>? = null

    var speechMode: SpeechMode = SpeechMode.SystemIME

    override fun onInputViewFocusRequest() {
        eventBus.monitor.publish(MonitorEvent.InputTouch)
    }

    fun applyConfiguration(configuration: KeyboardConfiguration) {
        insets = configuration.style.keyboardInsets

        magicActions = configuration.typing.customMagicActions
        magicAction =  configuration.typing.customMagicAction

        speechMode = configuration.features.speechMode

        // The fields are set first because updateDimensions reads insets when summing horizontal
        // insets.
        inputView?.applyInsets(extraInsets, insets)

        updateDimensions(configuration)

        fontManager.onConfigurationChanged(configuration)
        keyboardManager.applyConfiguration(configuration)
        suggestionsManager.applyConfiguration(configuration)
        // Only the presence of an input view is checked; the view itself is not passed on.
        inputView?.let {
            keyboardAppManager.applyConfiguration(configuration)
        }
    }

    /**
     * Handles a magic action key press.
     * @param isLiner true to use the single configured magic action instead of the list
     * @param position when not null, an emoji press is reported with it
     * @return false when the label is not handled
     */
    fun handleMagicAction(originalLabel: String, isLiner: Boolean, position: PressPosition?): Boolean {
        var label = originalLabel

        // A CustomAction runs its callback and returns true at once, skipping the label switch and
        // the emoji press report; a DefaultAction swaps in its icon text; a null action leaves the
        // label as pressed.
        if (isLiner) {
            when (magicAction) {
                is MagicAction.CustomAction -> {
                    (magicAction as MagicAction.CustomAction).callback.invoke()
                    return true
                }
                is MagicAction.DefaultAction -> {
                    label = (magicAction as MagicAction.DefaultAction).icon.text
                }
                else -> {}
            }
        } else {
            // A custom action matched by iconLabel wins over a default action with the same label;
            // among duplicates the first in the list is used, and a null list matches nothing.
            val customAction = magicActions?.filterIsInstance<MagicAction.CustomAction>()?.firstOrNull { it.iconLabel == label }
            if (customAction != null) {
                customAction.callback.invoke()
                return true
            }
            // For example, a DefaultAction whose iconLabel equals the pressed label and whose icon
            // is Icon.GLOBE turns the press into a language switch below.
            val defaultAction = magicActions?.filterIsInstance<MagicAction.DefaultAction>()?.firstOrNull { it.iconLabel == label }
            defaultAction?.let {
                label = it.icon.text
            }
        }

        // Labels not listed return false with no effect; SETTINGS is accepted and returns true
        // without doing anything.
        when (label) {
            Icon.COMMA.text, "," -> {
                KeyboardHelper.sendCharacter(",")
            }

            Icon.EMOJI_SETTINGS.text, Icon.EMOJI.text -> {
                keyboardManager.showExpressionPanel()
            }

            Icon.GLOBE.text -> languageManager.switchLanguage(1)
            Icon.AC_OFF.text, Icon.MIC_ON.text -> onVoiceInputClicked()
            Icon.DROP_DOWN.text -> KeyboardHelper.hideKeyboard()

            Icon.SETTINGS.text -> {

            }

            else -> {
                return false
            }
        }

        // Only the EMOJI icon is reported to the engine with its position; EMOJI_SETTINGS opens
        // the same panel without a report.
        if (position != null && label == Icon.EMOJI.text) {
            apiManager.onPress("emoji", 7, position)
        }
        return true
    }

    /**
     * The tracking and microphone events are sent in every mode; in SystemIME, stored text is
     * committed only when present and the manager is enabled, and a missing session or listener
     * skips it.
     */
    fun onVoiceInputClicked() {
        gnarTracker.trackEvent(Event.VoiceInputButtonClickEvent())

        when (speechMode) {
            SpeechMode.SystemIME -> {
                val text = speechImeManager.text
                if (text != null && speechImeManager.enabled) {
                    speechImeManager.session?.listener?.commitText(text)
                }
            }
            SpeechMode.Recognizer -> keyboardManager.startVoiceTyping()
            else -> {}
        }

        eventBus.activity.publish(ActivityEvent.KeyboardAction(ActivityEvent.KeyboardAction.ActionType.MICROPHONE))
    }

    /**
     * Times the whole update; the keyboard panel is themed from the gesture controller's theme
     * manager's current theme, while the other panels receive the argument.
     */
    fun applyTheme(theme: KeyboardTheme) {
        val trace = PerfTracer.start("KSW_UPDATE_KEYBOARD_THEME")

        keyboardManager.keyboardPanel?.applyTheme(keyboardManager.themeManager.currentTheme())
        keyboardManager.trackPadManager.panel?.applyTheme(theme)
        keyboardManager.expressionManager.applyTheme(theme)
        keyboardManager.speechManager.panel?.applyTheme(theme)
        topBarManager.strategy?.onThemeChanged(theme)
        suggestionsManager.panel?.let {
            it.setColor(it.letterPaint, theme.keyLetters)
            it.setColor(it.hintPaint, theme.keyLetters)
            it.setColor(it.symbolPaint, theme.keyLetters)
            it.setColor(it.accentPaint, theme.keyLetters)
            // The alpha is the color's top byte: 0x80FFFFFF shr 24 sign-extends to 0xFFFFFF80,
            // which is why the mask is needed, leaving 128.
            it.letterAlpha = theme.keyLetters shr 24 and 0xFF
            it.hintAlpha = theme.keyLetters shr 24 and 0xFF
            it.postInvalidate()
        }
        keyboardDecoration.applyTheme(inputView, theme)
        eventBus.service.publish(ServiceEvent.CurrentThemeChanged(theme))
        trace.stop()
    }

    /**
     * Horizontal insets from the configuration and the window decoration are summed, a missing one
     * counting as 0; for example 8 and 4 give 12.
     */
    fun updateDimensions(configuration: KeyboardConfiguration) {
        val horizontalInsets = (insets?.horizontalInset ?: 0) + (extraInsets?.horizontalInset ?: 0)
        val keyboardId = keyboardManager.savedKeyboardId
        // With a saved keyboard id, its ordinal is passed to getKeyboardHeight; otherwise the
        // engine's keyboard height is used.
        val keyboardHeight = if (keyboardId != null) apiManager.getKeyboardHeight(keyboardId.ordinal) else apiManager.getKeyboardHeight()
        dimensions = KeyboardDimensions(context, configuration.style.keyboardSize, keyboardHeight, horizontalInsets)
        apiManager.setDimensions(dimensions)
        keyboardManager.keyboardDimensions = dimensions

        keyboardManager.keyboardPanel?.setKeys(keyboardManager.getKeys())
        // The height is truncated to an Int, and 0 is used when the gesture controller has no
        // dimensions.
        keyboardManager.keyboardPanel?.setKeyboardHeight(keyboardManager.keyboardDimensions?.keyboardHeight?.toInt() ?: 0)
    }

    /**
     * The update is posted to the input view and runs later; if no view exists when notified, the
     * insets are not stored. Dimensions are recomputed only while the session has a configuration.
     * The parameter shadows the insets field, hence the qualified reference.
     */
    val insetsListener = object : KeyboardWindowDecoration.InsetsListener {
        override fun onInsetsChanged(insets: KeyboardInsets) {
            inputView?.post {
                extraInsets = insets
                inputView?.applyInsets(extraInsets, this@KeyboardController.insets)
                serviceControllerProvider.get().configuration?.let { updateDimensions(it) }
            }
        }
    }
}
