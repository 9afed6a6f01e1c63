/*
 * Coordinates one keyboard session. attachService stores the service, builds a
 * KeyboardConfiguration from it, pushes that configuration into the engine, theme, language,
 * controller, speech, input-validation and feedback components, and then listens for window-inset
 * changes. Later calls such as onKeyboardCreated, switchLanguage and onInsetsChanged reuse the
 * same configuration object: they change it and apply it again to the parts it affects. Most
 * members dereference service and configuration with !!, so attachService has to run before them.
 * The remaining members are accessors into the input view, the input connection and the editor
 * state.
 */
package keyboard.input

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import app.dictionary2.CustomDictionaryManager
import app.keyboard.engine.KeyboardEngine
import app.languages.LanguageFilesLoader
import app.languages.LanguageSwitcher
import app.prediction.PredictionClickHandler
import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.ActivityEvent
import co.quavinia.fleksy.core.bus.events.ConfigurationEvent
import co.quavinia.fleksy.core.bus.events.ServiceEvent
import co.quavinia.fleksy.core.common.NetworkUtils
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardDimensions
import co.quavinia.fleksy.core.keyboard.KeyboardInsets
import co.quavinia.fleksy.core.keyboard.KeyboardPanel
import co.quavinia.fleksy.core.keyboard.KeyboardService
import co.quavinia.fleksy.core.languages.KeyboardLanguage
import co.quavinia.fleksy.core.speech.SpeechMode
import co.quavinia.fleksy.core.ui.KeyboardFontManager
import com.wellaro.android.keyboard.R
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.lifecycle.ImeState
import app.dictionary2.ConfigurationChangeLauncher
import com.wellaro.infra.ext.logI
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.tracking.sumologic.SumoLogicTracker
import experiments.ViewExtensions
import keyboard.model.FieldAction
import perf.PerfTracer
import speech.SpeechImeManager
import speech.SpeechManager
import app.speech.TtsManager
import themes.ThemeManager
import io.reactivex.disposables.Disposable

class KeyboardSessionManager(
  val apiManager: KeyboardEngine,
  val keyboardDecoration: KeyboardWindowDecoration,
  val keyboardController: KeyboardController,
  val ttsManager: TtsManager,
  val themeManager: ThemeManager,
  val fontManager: KeyboardFontManager,
  val languageManager: LanguageSwitcher,
  val languageFilesManager: LanguageFilesLoader,
  val eventBus: EventBus,
  val topBarManager: PredictionClickHandler,
  val genericDataManager: GenericDataConfigurator,
  val speechManager: SpeechManager,
  val speechImeManager: SpeechImeManager,
  val monitorManager: ExtractedTextMonitor,
  val inputValidatorManager: InputDispatcher,
  val customDictionaryManager: CustomDictionaryManager,
  val sumoLogicTracker: SumoLogicTracker,
  val timeProvider: DefaultTimeProvider,
  val crashlytics: Crashlytics
) {
  var timestamp: Long = 0
  var fieldAction: FieldAction = FieldAction.FLFieldAction_NONE
  var pendingFlags: Int = 0
  /**
   * Null until loadConfiguration runs; every later use dereferences it with !!.
   */
  var configuration: KeyboardConfiguration? = null
  var service: KeyboardService? = null
  /**
   * Holds the inset listener that attachService creates.
   */
  var insetsSubscription: Disposable? = null
  /** When the keyboard was last shown, for the visible time reported when it hides. */
  var shownAt: Long = 0

  fun attachService(service: KeyboardService) {
    this.service = service
    loadConfiguration()
    // The configuration must be loaded first, because every step below reads it through !!.
    apiManager.updateConfiguration(configuration!!)
    keyboardDecoration.keyboardService = this.service
    // Follow the system's day/night setting.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    themeManager.applyTheme(configuration!!, false)
    languageManager.setupLanguageRepository(configuration!!)
    languageManager.applyConfiguration(configuration!!)
    // Automatic-download resources are preloaded only when that option is on and the current
    // network is not metered.
    if (configuration!!.language.automaticDownload && NetworkUtils.isNotMetered(languageManager.context)) {
      languageManager.preloadAutomaticDownloadResources(configuration!!)
    }
    keyboardController.applyConfiguration(configuration!!)
    genericDataManager.applyConfiguration(configuration!!)
    speechImeManager.setKeyboardSpeechLocale(configuration!!.language.current.locale)
    speechImeManager.startListeningForNetworkStatus(this.service!!)
    inputValidatorManager.monitoringEnabled = configuration!!.monitor.input
    val feedbackManager = this.service!!.feedbackManager
    feedbackManager.startObserving()
    feedbackManager.applyConfiguration(configuration!!)
    updateTextToSpeech()
    // instance is assigned only after every step above has run, so if one of them throws it keeps
    // its previous value.
    instance = this
    logI("$this initialized")
    // Subscribing last means an inset event is handled only after the configuration and the
    // controller have been set up.
    insetsSubscription = eventBus.service.subscribe { if (it is ServiceEvent.WindowInsetsChanged) { this.onInsetsChanged(it.windowInsets)} }
  }

  /**
   * Both modes need the microphone to be allowed in the current app; the mode only decides which
   * manager's availability flag counts. The when covers both SpeechMode values.
   */
  fun isSpeechInputAvailable(): Boolean {
    return when (configuration!!.features.speechMode) {
      SpeechMode.Recognizer -> service!!.canUseMicrophoneInCurrentApp() && speechManager.isInputAvailable
      SpeechMode.SystemIME -> service!!.canUseMicrophoneInCurrentApp() && speechImeManager.isInputAvailable
    }
  }

  /**
   * Applies the existing configuration again to the same components that attachService set up, but
   * skips the repository setup, the preload, the observer start and the network listener. It then
   * starts input monitoring on the current input connection.
   */
  fun onKeyboardCreated() {
    themeManager.applyTheme(configuration!!, false)
    customDictionaryManager.imeStateProvider.doOnAtLeastState(ImeState.Keyboard.Created, ConfigurationChangeLauncher(customDictionaryManager, configuration!!))
    languageManager.applyConfiguration(configuration!!)
    keyboardController.applyConfiguration(configuration!!)
    genericDataManager.applyConfiguration(configuration!!)
    speechImeManager.setKeyboardSpeechLocale(configuration!!.language.current.locale)
    inputValidatorManager.monitoringEnabled = configuration!!.monitor.input
    service!!.feedbackManager.applyConfiguration(configuration!!)
    monitorManager.onInputStarted(service!!.getInputConnection(), configuration!!)
    updateTextToSpeech()
  }

  fun onInsetsChanged(windowInsets: KeyboardInsets) {
    // Insets can still arrive after the session was destroyed.
    if (configuration == null) {
      sumoLogicTracker.sendExceptionLog(SumoLogicTracker.LogLevel.ERROR, "Received onInsetsChanged after destroy")
      return
    }

    // The engine gets the configuration again only when the bottom inset really changed. For
    // example, a stored offset of 48.0 against an inset bottom of 96 sets the inset to 96 and
    // re-applies it, while equal values skip this step. Dimensions are always updated.
    configuration!!.capture.dataConfiguration?.let {
      if (it.screenHeightBottomOffsetPixels.toInt() != windowInsets.bottom) {
        it.setBottomInset(windowInsets.bottom)
        apiManager.applyConfiguration(configuration!!)
      }
    }

    keyboardController.updateDimensions(configuration!!)
  }

  /**
   * Sends the text-to-speech flag to both the engine and the speech manager, together with the
   * current locale and the limit on queued utterances.
   */
  fun updateTextToSpeech() {
    apiManager.setVoiceFeedback(configuration!!.features.textToSpeech)
    ttsManager.updateConfiguration(
      configuration!!.features.textToSpeech,
      configuration!!.currentLocale,
      configuration!!.features.maxTextToSpeechQueuedUtterances
    )
  }

  /**
   * Throws IllegalStateException when the engine session starts neither with the new language nor
   * with the restored previous one.
   */
  fun switchLanguage(language: KeyboardLanguage) {
    // Tries the requested language first. If the engine cannot restart with it, the old language
    // is put back and the restart is tried once more. Only when both restarts fail is an exception
    // thrown, and the configuration then holds the old language.
    val oldLanguage = configuration!!.language.current
    configuration!!.language.current = language
    if (!apiManager.restartSession(configuration!!, keyboardController.dimensions)) {
      configuration!!.language.current = oldLanguage
      if (!apiManager.restartSession(configuration!!, keyboardController.dimensions)) {
        throw IllegalStateException("Failed switching to language $oldLanguage")
      }
    }

    applyLanguageChange(language)
  }

  /**
   * A locale with no match among the user languages does nothing; if several languages match, the
   * first one wins.
   */
  fun selectLanguageByLocale(locale: String) {
    configuration!!.language.userLanguages.firstOrNull { it.locale == locale }
      ?.let(::switchLanguage)
  }

  /**
   * Replaces any earlier configuration with a new one built by the service. Screen dimensions are
   * set only when the configuration has a capture data configuration.
   */
  fun loadConfiguration() {
    configuration = service!!.createConfiguration()
    val dataConfiguration = configuration!!.capture.dataConfiguration

    if (dataConfiguration != null) {
      dataConfiguration.setScreenDimensions(service!!.applicationContext)
    }
  }

  /**
   * The editor info is refreshed and the typing session restarted before microphone availability
   * is worked out again from the current speech mode.
   */
  fun applyLanguageChange(language: KeyboardLanguage) {
    refreshEditorInfo()
    service!!.restartTypingSession()
    apiManager.setMicEnabled(isSpeechInputAvailable())

    // currentLanguage is taken from the configuration, not from the argument.
    languageManager.currentLanguage = configuration!!.language.current.locale
    // The cast on the next line works because Kotlin's Set plus returns a LinkedHashSet. That set
    // keeps insertion order and does not add a locale that is already there.
    languageManager.locales = languageManager.locales + language.locale
    val locales = languageManager.locales as LinkedHashSet<String>

    keyboardController.keyboardManager.applyLanguageConfig(configuration!!, locales)

    // Both the configuration stream and the activity stream receive the current locale.
    eventBus.configuration.publish(ConfigurationEvent.CurrentLanguageChanged(configuration!!.currentLocale))
    eventBus.activity.publish(ActivityEvent.LanguageChanged(configuration!!.currentLocale))

    updateTextToSpeech()
  }

  val dimensions: KeyboardDimensions
    get() = keyboardController.dimensions

  /**
   * Needs an attached service; the connection itself may be null.
   */
  val inputConnection: InputConnection?
    get() = service!!.getInputConnection()

  val extractedText: ExtractedText?
    get() {
      // The trace times the extracted-text query. When there is no connection, the result is null.
      val trace = PerfTracer.startTrace("RIC_GET_EXTRACTED_TEXT")
      val ic = inputConnection
      val text = ic?.getExtractedText(ExtractedTextRequest(), 0)
      trace.stop()
      return text
    }

  val keyboardPanelBounds: Rect?
    get() {
      // Null when there is no input view, or when no panel is cached under that id.
      with (keyboardController.inputView?.findCachedView(R.id.keyboardPanel) as KeyboardPanel?) {
        if (this != null) {
          val location = ViewExtensions.screenLocation(this)
          // Converts the panel to screen coordinates. For example, location (0, 1200) with width
          // 1080 and height 800 gives Rect(0, 1200, 1080, 2000).
          return Rect(location.x, location.y, location.x + width, location.y + height)
        }
      }
      return null
    }

  /**
   * Each container that is found is emptied and hidden; a container that is not found is skipped.
   * Both are cast to FrameLayout.
   */
  fun clearFullViews() {
    keyboardController.inputView?.findCachedView(R.id.fullView)?.let {
      (it as FrameLayout).removeAllViews()
      it.visibility = View.GONE
    }

    keyboardController.inputView?.findCachedView(R.id.frameView)?.let {
      (it as FrameLayout).removeAllViews()
      it.visibility = View.GONE
    }
  }

  /**
   * Does nothing when there is no current editor info. Otherwise it applies that info to the input
   * state and then re-applies the configuration, so the controller picks up the new state.
   */
  fun refreshEditorInfo() {
    service!!.currentEditorInfo?.let {
      service!!.inputState.applyEditorInfo(it)
      keyboardController.applyConfiguration(configuration!!)
    }
  }

  companion object {
    // 1 on API 25 and newer, otherwise 0.
    val IS_NOUGAT_OR_NEWER: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) 1 else 0

    /**
     * In the code shown, only attachService assigns this field, and it holds the most recently
     * attached manager.
     */
    var instance: KeyboardSessionManager? = null
  }

}
