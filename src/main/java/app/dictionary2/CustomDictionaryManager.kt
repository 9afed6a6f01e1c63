/*
 * Keeps the external NLP strategies that match the keyboard's current locale and sends the key
 * layout to the swipe typing strategy. onConfigurationChanged stores the new locale and external
 * NLP configuration. It initializes that configuration again when the locale changed or it is not
 * yet initialized, and only then copies its four strategies. It then sends the layout on the main
 * dispatcher if initialization reports success. The companion's static mutex serializes these
 * calls across all instances when they come through ConfigurationChangeLauncher.
 */
package app.dictionary2

import android.graphics.PointF
import co.quavinia.fleksy.core.bus.text.CurrentTextMonitor
import co.quavinia.fleksy.core.dictionary.AutocorrectionStrategy
import co.quavinia.fleksy.core.dictionary.Candidate
import co.quavinia.fleksy.core.dictionary.PredictionsStrategy
import co.quavinia.fleksy.core.dictionary.SwipeTypingStrategy
import co.quavinia.fleksy.core.dictionary.SynonymsStrategy
import co.quavinia.fleksy.core.keyboard.KeyData
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.prediction.model.PredictionWordType
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.logI
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.performance.PerformanceMonitor
import app.keyboard.engine.KeyboardEngine
import io.reactivex.subjects.PublishSubject
import keyboard.input.SwipeTypingMonitor
import keyboard.model.KeyboardId
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.prediction.PredictionClickHandler
import java.util.concurrent.TimeUnit

class CustomDictionaryManager(
    val imeStateProvider: ImeStateProvider,
    private val apiManager: KeyboardEngine,
    val topBarManager: PredictionClickHandler,
    val dispatchers: DispatcherProvider,
    val analyticsBridge: CrashlyticsAnalyticsBridge?,
    val performanceMonitor: PerformanceMonitor,
    val currentTextMonitor: CurrentTextMonitor,
    timeProvider: DefaultTimeProvider?,
    private val swipeTypingMonitor: SwipeTypingMonitor
) {

    val timeProvider: TimeProvider? = timeProvider
    var locale: String? = null
    var configuration: KeyboardConfiguration.ExternalNlp? = null
    var autocorrectionStrategy: AutocorrectionStrategy? = null
    var swipeTypingStrategy: SwipeTypingStrategy? = null
    var synonymsStrategy: SynonymsStrategy? = null
    var predictionsStrategy: PredictionsStrategy? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var moveQueue: PublishSubject<PointF>

    /** The points of the swipe under way, each with its time. */
    val swipePoints = ArrayList<Pair<Long, PointF>>()
    /**
     * The layout is always read for this single keyboard id.
     */
    private val keyboardId = KeyboardId.FLKeyboardID_QWERTY_LOWER.ordinal

    private val pendingKeys: MutableList<KeyData> = ArrayList()

    suspend fun onConfigurationChanged(configuration: KeyboardConfiguration) {
        // Compared before locale is overwritten; on the first call locale is null, so any non-null
        // locale counts as a change.
        val differentLocale = locale != configuration.language.current.locale
        logI("onConfigurationChanged instance = ${this.hashCode()}, staticMutex = ${staticMutex.hashCode()}, thread ${Thread.currentThread().id} current.locale = ${configuration.language.current.locale} this.locale = $locale")
        val newLocale = configuration.language.current.locale
        locale = newLocale
        this.configuration = configuration.externalNlp
        // Null when the configuration has no external NLP.
        var initialized = this.configuration?.isInitialized
        // A null initialized does not match false, so with no external NLP only a locale change
        // runs this block. For example, "en" to "en" when already initialized skips it, keeps the
        // old strategies and still resends the layout.
        if (differentLocale || initialized == false) {
            // The return value of initialize decides whether the layout is sent.
            initialized = this.configuration?.initialize(newLocale)
            // With a null configuration all four strategies become null, which makes
            // isSwipeStrategyEnabled false.
            autocorrectionStrategy = this.configuration?.autocorrectionStrategy
            swipeTypingStrategy = this.configuration?.swipeTypingStrategy
            synonymsStrategy = this.configuration?.synonymsStrategy
            predictionsStrategy = this.configuration?.predictionsStrategy
        }
        // The suspend call finishes only after this main-thread block has run.
        withContext(dispatchers.main()) {
            if (initialized == true) {
                sendKeyboardLayout()
            }
        }
    }

    fun sendKeyboardLayout() {
        // Checked again so calls from outside onConfigurationChanged do nothing before
        // initialization.
        if (configuration?.isInitialized == true) {
            val keyboardData = mutableListOf<KeyData>()
            apiManager.getKeysForKeyboard(keyboardId).forEach { key ->
                val text = key.labelText()
                // Keys whose buttonType is 1 or 14 are flagged as not word forming; all others
                // are.
                val isWordForming = key.buttonType != 1 && key.buttonType != 14
                keyboardData.add(KeyData(key.x, key.y, key.width, key.height, text, isWordForming, key.id))
            }
            // The language tag comes from the engine, not from the locale field.
            val languageTag = apiManager.getCurrentLocale()
            // With no swipe strategy the built list is discarded.
            swipeTypingStrategy?.onLayoutReceived(languageTag, keyboardData)
        }
    }

    companion object {
        @JvmField
        val debounceMillis = TimeUnit.MILLISECONDS.toMillis(200)

        val staticMutex = Mutex()

        /**
         * Maps each candidate type to the prediction word type shown for it; ENTERED_TEXT_KNOWN
         * becomes ENTERED_TEXT_AUTO_CORRECTION.
         */
        val candidateWordTypes = mapOf(
            Candidate.CandidateType.SUGGESTION_TEXT to PredictionWordType.SUGGESTION,
            Candidate.CandidateType.AUTO_CORRECTION_PREVIEW to PredictionWordType.AUTO_CORRECTION,
            Candidate.CandidateType.ENTERED_TEXT_UNKNOWN to PredictionWordType.ENTERED_TEXT,
            Candidate.CandidateType.ENTERED_TEXT_KNOWN to PredictionWordType.ENTERED_TEXT_AUTO_CORRECTION,
            Candidate.CandidateType.UNKNOWN to PredictionWordType.UNKNOWN
        )
    }

    /**
     * True only when an external NLP configuration is stored and reports itself initialized.
     */
    fun isConfigured() = configuration != null && configuration!!.isInitialized

    fun isSwipeStrategyEnabled() = swipeTypingStrategy != null
}
