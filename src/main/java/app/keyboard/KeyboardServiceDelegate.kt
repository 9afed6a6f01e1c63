/*
 * Bundles the keyboard service's collaborators into one object that step classes such as
 * StartInputSetup and FinishInputStopSession receive and read directly. Besides the injected
 * values, it owns an Rx disposable container, an input session built at construction and two
 * lazily computed values. Text checks go through checkTextIfEnabled, which consults the dialect
 * state before reaching the session controller.
 */
package app.keyboard

import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.keyboard.InputHelper
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.di.ProcessCoroutineScope
import com.wellaro.infra.ext.logD
import com.wellaro.infra.lifecycle.ImeStateNotifier
import com.wellaro.sdk.WellaroSessionController
import com.wellaro.sdk.core.utils.ImeUtils
import com.wellaro.tracking.gnar.GnarMonitor
import com.wellaro.tracking.install.InstallTracker
import com.wellaro.tracking.performance.PerformanceMonitor
import com.wellaro.tracking.sumologic.SumoLogicTracker
import app.emoji.EmojiManager
import app.hover.HoverKeyRenderer
import app.language.LanguageManager
import app.language.LanguageSupportChecker
import app.dialect.DialectState
import app.dialect.InputSession
import app.settings2.SettingsManager
import cysavex.CysaVexFormatter
import keyboard.settings.SettingsSource
import zalbefen.ZalbeFenManager
import settings.migration.LanguagesMigration
import settings.migration.LegacyPreferences
import javax.inject.Provider
import topbar.TopBarPresenter
import topbar.prediction.TopBarPredictionStrategy
import kotlinx.coroutines.CoroutineScope
import io.reactivex.disposables.CompositeDisposable

/**
 * Constructor values are public vals so step classes can reach them; the migrations come as
 * Providers and are obtained only when get() is called.
 */
class KeyboardServiceDelegate(
    val dispatchers: DispatcherProvider,
    @ProcessCoroutineScope val scope: CoroutineScope,
    val wellaroPredictionStrategy: TopBarPredictionStrategy,
    val topBarManager: TopBarPresenter,
    val editorAssistance: DialectState,
    val settingsManager: SettingsManager,
    val languagesManager: LanguageManager,
    val emojiManager: EmojiManager,
    val zalbeFenManager: ZalbeFenManager,
    val wellaroSession: WellaroSessionController,
    val externalNlp: KeyboardConfiguration.ExternalNlp,
    val performanceMonitor: PerformanceMonitor,
    val gnarMonitor: GnarMonitor,
    val installTracker: InstallTracker,
    val sumoLogicTracker: SumoLogicTracker,
    val imeUtils: ImeUtils,
    val inputHelper: InputHelper,
    val eventBus: EventBus,
    val languagesMigration: Provider<LanguagesMigration>,
    val settingsMigration: Provider<LegacyPreferences>,
    val languageSettings: LanguageSupportChecker,
    val settingsStore: HoverKeyRenderer,
    val imeStateNotifier: ImeStateNotifier,
    val wellaroSessionLauncher: WellaroSessionLauncher,
    val appSettings: SettingsSource,
    val textSanitizer: CysaVexFormatter,
) {
  /**
   * Collects Rx subscriptions so they can be disposed together.
   */
  val disposables = CompositeDisposable()

  /**
   * Created once, from the same dialect state and session controller instances this delegate
   * exposes.
   */
  val inputSession = InputSession(editorAssistance, wellaroSession)

  /**
   * Built on first access by ToneDetectionSettingProvider, which reads storage at that moment;
   * lazy caches the result, so later changes to that setting are not seen here.
   */
  val toneDetectionSetting by lazy(ToneDetectionSettingProvider(this))

  /**
   * DefaultPredictionModels is itself a function returning the list, so lazy takes it directly.
   */
  val predictionModelTypes by lazy(DefaultPredictionModels)

  /**
   * Forwards text to the session controller only when the dialect state is ready; otherwise it
   * just logs, and the text is dropped.
   */
  suspend fun checkTextIfEnabled(text: String) {
    if (!editorAssistance.isReady()) {
      logD("text processor is disabled")
    } else {
      wellaroSession.checkText(text)
    }
  }
}
