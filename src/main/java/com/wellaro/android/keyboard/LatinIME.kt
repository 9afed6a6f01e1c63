/*
 * Runs an Android input method service whose lifecycle callbacks are forwarded to an injected
 * KeyboardServiceDelegate, which holds the sessions, event bus subscriptions, settings, languages
 * and emoji state. onCreate subscribes the event handlers and migrates legacy preferences.
 * onServiceCreated seeds the default language and restores recent emojis and skin-tone variations.
 * createConfiguration turns the stored settings into one KeyboardConfiguration, and every settings
 * change rebuilds it through reloadConfiguration. A second group of methods routes key codes,
 * text, suggestions and manual picks to the legacy input logic when one is set, passing mHandler
 * along.
 */
package com.wellaro.android.keyboard

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import co.quavinia.fleksy.core.common.FLLocaleHelper
import co.quavinia.fleksy.core.feedback.SoundMode
import co.quavinia.fleksy.core.feedback.VibrationMode
import co.quavinia.fleksy.core.keyboard.Icon
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.languages.KeyboardLanguage
import co.quavinia.fleksy.core.languages.LanguageRepository
import co.quavinia.fleksy.core.speech.SpeechMode
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logW
import com.wellaro.infra.lifecycle.ImeEvent
import com.wellaro.infra.lifecycle.ImeState
import app.emoji.EmojiManager
import perf.PerfTracer
import kotlinx.coroutines.launch
import app.settings2.SettingsMigrationLauncher
import app.settings2.KeyboardSettingsMaps
import app.settings2.SettingsChangeListener
import org.json.JSONArray
import org.json.JSONException
import app.keyboard.ConfigurationEventHandler
import app.keyboard.EmojiSentHandler
import app.keyboard.EngineExceptionHandler
import app.keyboard.FinishInputEndMonitorSession
import app.keyboard.FinishInputStopSession
import app.keyboard.ImeSelectionHandler
import app.keyboard.InjectableKeyboardService
import app.keyboard.KeyboardCreateCoroutine
import app.keyboard.KeyboardServiceDelegate
import app.keyboard.StartInputSetup
import app.keyboard.TextExtractionHandler
import app.keyboard.ThemeChangedHandler
import app.keyboard.UserWordHandler
import app.dialect.InputFieldInfo
import com.wellaro.android.MspellReplacementDataToCAPI
import com.wellaro.android.event.Event
import com.wellaro.android.keyboard.inputlogic.InputLogic
import com.wellaro.android.keyboard.settings.Settings
import com.wellaro.android.keyboard.toppanel.alerts.models.AlertsModel
import com.wellaro.android.keyboardinternal.KeyboardSwitcher
import com.wellaro.android.keyboardinternal.WellaroKeyPredictor
import com.wellaro.host.MainActivity
import com.wellaro.logging.FELoggerService
import com.wellaro.mobile.core.Replacement

/**
 * Input method service that forwards its lifecycle to [KeyboardServiceDelegate]
 * and builds the keyboard configuration from the stored settings.
 */
class LatinIME : InjectableKeyboardService(), SettingsChangeListener {

    /**
     * Every lifecycle callback reads this; as a lateinit property it throws
     * UninitializedPropertyAccessException if read before it is assigned, and onCreate first reads
     * it only after the superclass's onCreate has run.
     */
    lateinit var delegate: KeyboardServiceDelegate

    override fun onCreate() {
        val trace = PerfTracer.startTrace("LATINIME_ONCREATE")
        super.onCreate()
        // Gives the legacy keyboard switcher a reference back to this service instance.
        KeyboardSwitcher.getInstance().latinIME = this
        val serviceDelegate = delegate
        // The session created here is destroyed in onDestroy, after the DestroyKeyboard
        // notification.
        serviceDelegate.wellaroSession.create()
        // Every subscription goes into the delegate's disposables so that onDestroy can end all
        // seven with one dispose call; each handler receives the delegate and one bus channel, and
        // the activity channel gets two handlers.
        serviceDelegate.disposables.add(serviceDelegate.eventBus.monitor.subscribe(TextExtractionHandler(serviceDelegate)))
        serviceDelegate.disposables.add(serviceDelegate.eventBus.activity.subscribe(ImeSelectionHandler(serviceDelegate)))
        serviceDelegate.disposables.add(serviceDelegate.eventBus.activity.subscribe(EmojiSentHandler(serviceDelegate)))
        serviceDelegate.disposables.add(serviceDelegate.eventBus.configuration.subscribe(ConfigurationEventHandler(serviceDelegate)))
        serviceDelegate.disposables.add(serviceDelegate.eventBus.engine.subscribe(EngineExceptionHandler(serviceDelegate)))
        serviceDelegate.disposables.add(serviceDelegate.eventBus.service.subscribe(ThemeChangedHandler(serviceDelegate)))
        serviceDelegate.disposables.add(serviceDelegate.eventBus.dictionary.subscribe(UserWordHandler(serviceDelegate)))

        // Copies the legacy settings into the settings store when all of them are present
        // and none is stored yet, then removes them from the old preferences.
        val settingsMigration = serviceDelegate.settingsMigration.get()
        // The editor is always applied, so when nothing migrates an empty edit is committed.
        val editor = settingsMigration.sharedPreferences.value.edit()
        val migrator = settingsMigration.settings
        val oldSettings = settingsMigration.allPreferences.value
        // Example: with four legacy keys of which only three are in the old preferences, nothing
        // is copied and no key is removed; if enableCompletionPrefs is empty, all returns true and
        // both loops do nothing.
        val shouldMigrate = migrator.enableCompletionPrefs.all { (key, item) ->
            oldSettings.containsKey(key) && !migrator.settingsManager.storage.contains(item.key)
        }
        if (shouldMigrate) {
            for ((key, item) in migrator.enableCompletionPrefs) {
                val oldValue = oldSettings[key]
                // A key whose old value is null is not copied, although its legacy entry is still
                // removed below.
                if (oldValue != null) {
                    migrator.settingsManager.storage.setSetting(item, oldValue)
                }
            }
            // The legacy keys are only queued on the editor here and leave the old preferences
            // when apply runs.
            for ((key, _) in migrator.enableCompletionPrefs) {
                editor.remove(key)
            }
        }
        editor.apply()

        // Launched in the delegate's scope on its main dispatcher; onCreate does not wait for
        // KeyboardCreateCoroutine to finish before notifying and returning.
        serviceDelegate.scope.launch(
            serviceDelegate.dispatchers.main(),
            block = { KeyboardCreateCoroutine(serviceDelegate).run() }
        )
        // onServiceCreated defers SettingsMigrationLauncher until the state provider reports at
        // least ImeState.Keyboard.Created.
        serviceDelegate.imeStateNotifier.notify(ImeEvent.CreateKeyboard)
        this.logI("$this onCreate from thread ${Thread.currentThread()}")
        trace.stop()
    }

    override fun onCreateInputView(): View {
        val trace = PerfTracer.startTrace("LATINIME_ON_CREATE_INPUT_VIEW")
        this.logI("$this onCreateInputView()")
        val view = super.onCreateInputView()
        trace.stop()
        return view
    }

    override fun onDestroy() {
        val trace = PerfTracer.startTrace("LATINIME_ON_DESTROY")
        // The superclass is torn down first; the notification, session teardown, dispatcher reset
        // and disposal of the handler subscriptions follow in that order.
        super.onDestroy()
        val serviceDelegate = delegate
        serviceDelegate.imeStateNotifier.notify(ImeEvent.DestroyKeyboard)
        serviceDelegate.wellaroSession.destroy()
        serviceDelegate.dispatchers.reset()
        serviceDelegate.disposables.dispose()
        // Undoes the assignment made in onServiceCreated, so a later settings change no longer
        // reaches this destroyed service's onSettingsChanged.
        serviceDelegate.settingsManager.listener = null
        this.logI("$this onDestroy")
        trace.stop()
    }

    override fun onServiceCreated() {
        val trace = PerfTracer.startTrace("LATINIME_ON_SERVICE_CREATED")
        val serviceDelegate = delegate
        val settings = serviceDelegate.settingsManager
        // With this as listener, each settings change calls onSettingsChanged and so
        // reloadConfiguration.
        settings.listener = this
        // createConfiguration forces the light and dark themes from this pair; while it is null,
        // neither theme is forced.
        settings.cachedTheme = null
        // Runs only on first use, when no current language is stored: en-US becomes the current
        // language and its language version is stored alongside it.
        if (!settings.storage.contains("current-language")) {
            settings.setCurrentLanguage("en-US")
            settings.storage.putFloat("language-version-en-US", 6005.0f)
        }
        // SettingsMigrationLauncher runs once the keyboard has reached at least the Created state.
        settings.imeStateProvider.doOnAtLeastState(ImeState.Keyboard.Created, SettingsMigrationLauncher(settings))

        // Recent emojis: current favourites first, then the V1 recent list, then the defaults.
        val emojiManager = serviceDelegate.emojiManager
        // Each favoritesRegex match contributes its first group, and at most MAX_RECENT_EMOJIS
        // matches are taken before toSet, so duplicates leave fewer entries. For example, with a
        // limit of 3 and matches a, a, b, the result is {a, b}. A stored but empty string yields
        // an empty set rather than null, so the V1 list and the defaults are then skipped.
        val favorites = emojiManager.preferences.getString("emojiOldFavs611", null)
        var recentEmojis: Set<String>? = if (favorites != null) {
            EmojiManager.favoritesRegex.findAll(favorites)
                .map { match -> match.groupValues[1] }
                .take(EmojiManager.MAX_RECENT_EMOJIS)
                .toSet()
        } else {
            null
        }
        if (recentEmojis == null) {
            val legacyStore = emojiManager.legacyStore
            val legacyRecent = legacyStore.preferences.getString("emoji_recent_keys", null)
            recentEmojis = if (legacyRecent != null) {
                // The V1 value is a JSON array of objects whose "String" field holds the emoji; a
                // missing or empty field is skipped and LinkedHashSet keeps first-seen order.
                // Malformed JSON or a non-object element throws JSONException, which is logged and
                // makes the result null.
                val decoded: MutableSet<String>? = try {
                    val result = LinkedHashSet<String>()
                    val array = JSONArray(legacyRecent)
                    val length = array.length()
                    for (i in 0 until length) {
                        val emoji = array.getJSONObject(i).optString("String").takeIf { it.isNotEmpty() }
                        if (emoji != null) {
                            result.add(emoji)
                        }
                    }
                    result
                } catch (e: JSONException) {
                    legacyStore.logW("Failed to decode V1 recent emojis: $legacyRecent", e)
                    null
                }
                // An empty decoded list counts as absent, so the defaults below apply.
                if (decoded == null || decoded.isEmpty()) null else decoded
            } else {
                null
            }
            if (recentEmojis == null) {
                recentEmojis = EmojiManager.defaultRecentEmojis
            }
        }
        emojiManager.recentEmojis = recentEmojis

        // Each variationsRegex match maps its first group to its second; toMap keeps the last
        // value when a key repeats, and a missing preference leaves an empty LinkedHashMap in
        // place.
        val storedVariations = emojiManager.preferences.getString("emojiVariations", null)
        val variations = if (storedVariations != null) {
            EmojiManager.variationsRegex.findAll(storedVariations)
                .map { match -> match.groupValues[1] to match.groupValues[2] }
                .toMap()
                .toMutableMap()
        } else {
            null
        }
        emojiManager.emojiVariations = variations ?: LinkedHashMap()
        trace.stop()
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        val trace = PerfTracer.startTrace("LATINIME_ON_START_INPUT_VIEW")
        val serviceDelegate = delegate
        // The field info comes from the service's currentInputEditorInfo rather than the info
        // parameter, and the input session starts before the superclass's onStartInputView runs.
        val editorInfo = currentInputEditorInfo
        val fullscreenMode = isFullscreenMode
        val appPackageName = packageName
        val currentLocale = getConfiguration().currentLocale
        serviceDelegate.inputSession.start(InputFieldInfo(editorInfo, fullscreenMode, appPackageName), currentLocale)
        super.onStartInputView(info, restarting)
        // Read after the superclass call; it is null when there is no input connection or no
        // extracted text, and gnarMonitor then receives null.
        val text = getCurrentText()?.text
        // With no current editor info, an input type of 0 is passed on.
        val inputType = currentEditorInfo?.inputType ?: 0
        val startDelegate = delegate
        startDelegate.externalNlp.onStartInputView()
        // StartInputSetup is handed over as a lambda, so the launcher decides when it runs.
        startDelegate.wellaroSessionLauncher.launchWellaroSession { StartInputSetup(startDelegate)() }
        startDelegate.gnarMonitor.onSessionStart(text, inputType)
        startDelegate.imeStateNotifier.notify(ImeEvent.DisplayKeyboard)
        trace.stop()
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        val trace = PerfTracer.startTrace("LATINIME_SESSION_END")
        super.onFinishInputView(finishingInput)
        val serviceDelegate = delegate
        // Mirrors onStartInputView in reverse: hide notification, end the input session, terminate
        // the session with the monitor step, then launch the stop step in the delegate's scope
        // without waiting for it.
        serviceDelegate.imeStateNotifier.notify(ImeEvent.HideKeyboard)
        serviceDelegate.inputSession.end()
        serviceDelegate.wellaroSessionLauncher.terminateWellaroSession { FinishInputEndMonitorSession(serviceDelegate)() }
        serviceDelegate.scope.launch { FinishInputStopSession(serviceDelegate)() }
        trace.stop()
    }

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        val trace = PerfTracer.startTrace("LATINIME_ON_START_INPUT")
        super.onStartInput(attribute, restarting)
        this.logI("$this onStartInput restarting = $restarting")
        trace.stop()
    }

    override fun onWindowShown() {
        super.onWindowShown()
        // Paired with onPause in onWindowHidden, so the tracker follows window visibility.
        delegate.installTracker.onResume()
    }

    override fun onWindowHidden() {
        super.onWindowHidden()
        delegate.installTracker.onPause()
    }

    /**
     * Pushes the current languages-on-spacebar setting to the custom spacebar and redraws it.
     */
    fun refreshSpacebarLanguages() {
        val serviceDelegate = delegate
        val languagesOnSpacebar = getConfiguration().style.languagesOnSpacebar
        val spacebarStyle = serviceDelegate.toneDetectionSetting
        // Only a listener attached to the spacebar style is asked to redraw; with none attached,
        // the call does nothing.
        spacebarStyle.listener?.redraw()
    }

    /**
     * Each toggle is read with getSetting and cast; a null or wrongly typed value throws
     * IllegalArgumentException, so one bad setting stops the whole configuration from being built.
     * A Boolean stored as a String, for example, fails the as? Boolean cast.
     */
    override fun createConfiguration(): KeyboardConfiguration {
        val trace = PerfTracer.startTrace("LATINIME_CREATE_CONFIGURATION")
        val serviceDelegate = delegate
        val appPackageName = packageName
        val settings = serviceDelegate.settingsManager
        val items = serviceDelegate.appSettings

        // The default language is the active one, and each supported language is paired with its
        // layout from the same languages manager.
        val currentLanguage = serviceDelegate.languagesManager.getDefaultLanguage()
        val language = KeyboardLanguage(currentLanguage, serviceDelegate.languagesManager.getLayoutFor(currentLanguage))
        val userLanguages = serviceDelegate.languagesManager.getSupportedLanguages().map {
            KeyboardLanguage(it, serviceDelegate.languagesManager.getLayoutFor(it))
        }
        val languageConfiguration = KeyboardConfiguration.LanguageConfiguration(
            language,
            userLanguages,
            true,
            LanguageRepository.PRODUCTION,
            KeyboardConfiguration.LanguageOrderMode.STATIC,
            serviceDelegate.languageSettings
        )

        val doubleSpacePunctuation = settings.storage.getSetting(items.getFifthTypingToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val swipeTyping = settings.storage.getSetting(items.getSixthFeatureToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val autoCorrect = settings.storage.getSetting(items.getSecondTypingToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val autoCapitalization = settings.storage.getSetting(items.getFourthTypingToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val spaceBarLanguage = settings.storage.getSetting(items.getFifthKeysToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        // Gestures are only inverted for right-to-left languages.
        val invertGestures = FLLocaleHelper.isRTLLanguage(serviceDelegate.languagesManager.getDefaultLanguage()) &&
            settings.storage.getBoolean("invert-gestures", false)
        val typingConfiguration = KeyboardConfiguration.TypingConfiguration(
            autoCorrect = autoCorrect,
            autoCapsBox = autoCapitalization,
            doubleSpaceTapAddsPunctuation = doubleSpacePunctuation,
            swipeTyping = swipeTyping,
            spaceBarLanguageGesture = spaceBarLanguage,
            holdMode = KeyboardConfiguration.HoldMode.POP,
            invertSwipeGestures = invertGestures
        )

        val privacyConfiguration = KeyboardConfiguration.PrivacyConfiguration(false, false, false)

        // The pair's first entry becomes forceTheme and its second forceDarkTheme; a null cache,
        // as set in onServiceCreated, leaves both null.
        val themes = settings.cachedTheme
        val theme = themes?.first
        val darkTheme = themes?.second
        val spacebarStyle = serviceDelegate.toneDetectionSetting
        val styleNumberRow = settings.storage.getSetting(items.getThirdKeysToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val keyboardSize = settings.getKeyboardSize()
        val keyHints = settings.storage.getSetting(items.getSecondKeysToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val styleConfiguration = KeyboardConfiguration.StyleConfiguration(
            keyboardSize,
            themeKey = settings.theme,
            animateTiles = true,
            forceTheme = theme,
            forceDarkTheme = darkTheme,
            spacebarStyle = spacebarStyle,
            numbersRow = styleNumberRow,
            hints = keyHints
        )

        val spacebarActionKey = settings.storage.getSetting(items.getThirdKeyboardOption()) as? String
            ?: throw IllegalArgumentException("Unexpected type for setting")
        // The stored string is a key into spacebarActions; a key absent from that map makes !!
        // throw NullPointerException.
        val spacebarAction = KeyboardSettingsMaps.spacebarActions[spacebarActionKey]!!
        val featuresConfiguration = KeyboardConfiguration.FeaturesConfiguration(
            false,
            speechMode = SpeechMode.Recognizer,
            spaceBarLongPressAction = spacebarAction
        )

        val monitorConfiguration = KeyboardConfiguration.MonitorConfiguration(
            KeyboardConfiguration.ExtractionMode.AGGREGATE,
            false,
            true
        )

        val predictionSources = serviceDelegate.predictionModelTypes
        val predictionStrategy = serviceDelegate.wellaroPredictionStrategy
        val predictiveText = settings.storage.getSetting(items.getFirstTypingToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val emojiSuggestions = settings.storage.getSetting(items.getThirdFeatureToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val synonyms = settings.storage.getSetting(items.getFirstFeatureToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val synonymsDelayed = settings.storage.getSetting(items.getSecondFeatureToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val suggestContacts = settings.storage.getSetting(items.getFourthFeatureToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val predictionsConfiguration = KeyboardConfiguration.PredictionsConfiguration(
            predictionSources,
            predictionStrategy,
            true,
            predictiveText,
            emojiSuggestions,
            synonyms,
            synonymsDelayed,
            suggestContacts
        )

        val appsConfiguration = KeyboardConfiguration.AppsConfiguration(
            "$appPackageName.fileprovider",
            "SharedContent"
        )

        val vibrationEnabled = settings.storage.getSetting(items.getSecondKeypressToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        // Enabled vibration maps to Haptic(true) and disabled vibration to None; sound below maps
        // to Default at volume 0.5 or to Silent.
        val vibrationMode = if (vibrationEnabled) VibrationMode.Haptic(true) else VibrationMode.None
        val soundEnabled = settings.storage.getSetting(items.getFirstKeypressToggle()) as? Boolean
            ?: throw IllegalArgumentException("Unexpected type for setting")
        val soundMode = if (soundEnabled) SoundMode.Default(0.5f) else SoundMode.Silent
        val feedbackConfiguration = KeyboardConfiguration.FeedbackConfiguration(soundMode, vibrationMode)

        val emojiManager = serviceDelegate.emojiManager
        // These are the recent emojis and variations restored in onServiceCreated.
        val recentEmojis = emojiManager.recentEmojis
        val emojiVariations = emojiManager.emojiVariations
        val skinToneKey = settings.storage.getSetting(items.getSecondKeyboardOption()) as? String
            ?: throw IllegalArgumentException("Unexpected type for setting")
        // The skin-tone key is resolved through emojiSkinTones the same way as the spacebar
        // action, and an unknown key throws NullPointerException.
        val skinTone = KeyboardSettingsMaps.emojiSkinTones[skinToneKey]!!
        val emojiConfiguration = KeyboardConfiguration.EmojiConfiguration(
            false,
            recent = recentEmojis,
            variations = emojiVariations,
            defaultSkinTone = skinTone
        )

        val configuration = KeyboardConfiguration(
            languageConfiguration,
            typingConfiguration,
            privacyConfiguration,
            styleConfiguration,
            featuresConfiguration,
            predictionsConfiguration,
            monitor = monitorConfiguration,
            emoji = emojiConfiguration,
            feedback = feedbackConfiguration,
            apps = appsConfiguration,
            externalNlp = serviceDelegate.externalNlp
        )
        trace.stop()
        return configuration
    }

    /**
     * Every settings change reported to this listener rebuilds the keyboard configuration.
     */
    override fun onSettingsChanged() = reloadConfiguration()

    // The legacy typing engine's calls (inputlogic/InputLogicImpl, UIHandler): its handler, its
    // input logic once one is created, the legacy alerts and the suggestions it shows.
    companion object {
        /** The dark theme's background behind the legacy top panel's prompts. */
        @JvmField
        val WELLARO_BACKGROUND_COLOR_DARK = Color.parseColor("#FF1E1F22")

        /** NonUIHandler logs the loaded experiments this long after it is asked (the older value is not in the tree). */
        const val DELAY_WAIT_FOR_EXPERIMENTS_MILLIS = 5000L
    }

    // NonUIHandler's calls: the older text processor (icore/TextProcessor: nothing in the live
    // keyboard creates one; its CapiInterface has no implementation in the tree), the field's text,
    // and the key and text input it hands to the older input logic.
    @JvmField
    var textProcessor: com.wellaro.icore.TextProcessor? = null

    /** Under tests the handler drops its work, as the app's experiments do. */
    @JvmField
    val isTest = com.wellaro.infra.utils.Logger.isRunningTest()

    /**
     * Null when there is no input connection; otherwise it returns whatever getExtractedText
     * returns for a default request with flags 0.
     */
    fun getCurrentText(): ExtractedText? = getInputConnection()?.getExtractedText(ExtractedTextRequest(), 0)

    /** A key code (zero or less) or a code point typed, as the older keyboard's key press event. */
    fun onCodeInputImpl(code: Int) {
        // Without input logic or a keyboard on screen, the code is dropped.
        val inputLogic = mInputLogic ?: return
        val keyboard = KeyboardSwitcher.getInstance().keyboard ?: return
        // Codes of zero or less are sent as key codes with no code point, and positive codes as
        // code points with no key code. For example, 97 becomes the code point 'a', while -5
        // becomes key code -5; neither carries touch coordinates.
        val event = if (code <= 0) {
            Event.createSoftwareKeypressEvent(Event.NOT_A_CODE_POINT, code, Event.NOT_A_COORDINATE, Event.NOT_A_COORDINATE, false)
        } else {
            Event.createSoftwareKeypressEvent(code, Event.NOT_A_KEY_CODE, Event.NOT_A_COORDINATE, Event.NOT_A_COORDINATE, false)
        }
        inputLogic.onCodeInput(Settings.getInstance().current, event, KeyboardSwitcher.getInstance().keyboardShiftMode,
            0, mHandler, keyboard)
    }

    fun onTextInputImpl(text: String) {
        // Does nothing while no input logic is set; the text travels as one software text event
        // without a key code.
        mInputLogic?.onTextInput(Settings.getInstance().current, Event.createSoftwareTextEvent(text, Event.NOT_A_KEY_CODE),
            KeyboardSwitcher.getInstance().keyboardShiftMode, mHandler)
    }

    /**
     * The handler passed to every input logic call made from this class.
     */
    @JvmField
    val mHandler = UIHandler(this)

    /**
     * Null until input logic is set; each legacy method here checks it and does nothing, or
     * returns empty suggestions, while it is null.
     */
    @JvmField
    var mInputLogic: InputLogic? = null

    @JvmField
    val mAlertsModel = AlertsModel()

    private val gestureDataObserver = GestureDataObserver()

    /**
     * Delegates to the two-argument overload with animate set to true.
     */
    fun setSuggestedWords(suggestedWords: SuggestedWords) = setSuggestedWords(suggestedWords, true)

    fun setSuggestedWords(suggestedWords: SuggestedWords, animate: Boolean) {
        mInputLogic?.suggestedWords = suggestedWords
    }

    fun setNeutralSuggestionStrip() {
        // The neutral strip is the empty SuggestedWords instance stored on the input logic.
        mInputLogic?.suggestedWords = SuggestedWords.getEmptyInstance()
    }

    fun pickSuggestionManually(suggestionInfo: SuggestedWords.SuggestedWordInfo) {
        mInputLogic?.onPickSuggestionManually(Settings.getInstance().current, suggestionInfo,
            KeyboardSwitcher.getInstance().keyboardShiftMode, 0, mHandler)
    }

    /** Without input logic or a keyboard on screen there are no suggestions. */
    fun getSuggestedWords(inputStyle: Int, sequenceNumber: Int, callback: Suggest.OnGetSuggestedWordsCallback,
                          tryQuickUpdate: Boolean) {
        // The callback is always answered: with the empty instance when input logic or the
        // keyboard is missing, otherwise by the input logic using a key predictor built from the
        // keyboard's sorted keys on each call.
        val keyboard = KeyboardSwitcher.getInstance().keyboard
        val inputLogic = mInputLogic
        if (inputLogic == null || keyboard == null) {
            callback.onGetSuggestedWords(SuggestedWords.getEmptyInstance())
            return
        }
        inputLogic.getSuggestedWords(Settings.getInstance().current, keyboard,
            KeyboardSwitcher.getInstance().keyboardShiftMode, inputStyle, sequenceNumber, callback,
            gestureDataObserver, WellaroKeyPredictor(keyboard.sortedKeys), false)
    }

    fun autoCorrect(replacement: Replacement?) {
        // Only logs the replacement's text, which reads "null" when no replacement is given; the
        // three methods below likewise only log.
        FELoggerService.sendTextProcessorLog(this, "INFO", "autocorrect ${replacement?.replacement}")
    }

    fun revertAutoCorrect() {
        FELoggerService.sendTextProcessorLog(this, "INFO", "revert autocorrect")
    }

    fun performDoubleSpacePeriod(textInserted: String) {
        FELoggerService.sendTextProcessorLog(this, "INFO", "double space period \"$textInserted\"")
    }

    fun sendMspellReplacementData(data: MspellReplacementDataToCAPI?) {
        FELoggerService.sendTextProcessorLog(this, "INFO", "mspell replacement ${data?.text}")
    }

    /** The app's main screen, where its settings are. */
    fun invokeSettingsOfThisIme() {
        // The flag is needed because the activity is started from a service context, not from an
        // activity.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun switchToNextSubtype() {
        // Passing false lets the system move on to the next input method even when it belongs to
        // another app, not only to this one.
        switchToNextInputMethod(false)
    }
}
