/*
 * Describes every keyboard setting as a tree of data classes grouped by concern, such as language,
 * typing, style, predictions, emoji and feedback. Every parameter has a default, so callers set
 * only what they change. The language group is the one part that changes after construction:
 * internal methods move its current and available languages as locales appear or are removed, and
 * the root's currentLayout, currentLocale and isJapaneseLocale read from it. External language
 * processing goes through an interface whose default stub needs no setup. The companion holds the
 * shared defaults.
 */
package co.quavinia.fleksy.core.keyboard

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import co.quavinia.fleksy.core.dictionary.AutocorrectionStrategy
import co.quavinia.fleksy.core.dictionary.PredictionsStrategy
import co.quavinia.fleksy.core.dictionary.SwipeTypingStrategy
import co.quavinia.fleksy.core.dictionary.SynonymsStrategy
import co.quavinia.fleksy.core.feedback.SoundMode
import co.quavinia.fleksy.core.feedback.VibrationMode
import co.quavinia.fleksy.core.keyboard.models.FLDataConfiguration
import co.quavinia.fleksy.core.languages.KeyboardLanguage
import co.quavinia.fleksy.core.languages.LanguageRepository
import co.quavinia.fleksy.core.prediction.model.PredictionModelType
import co.quavinia.fleksy.core.prediction.strategy.CoreContainerStrategy
import co.quavinia.fleksy.core.prediction.strategy.PredictionStrategy
import co.quavinia.fleksy.core.speech.SpeechMode
import co.quavinia.fleksy.core.themes.KeyboardTheme
import co.quavinia.fleksy.core.ui.KeyboardFont
import app.languages.LanguageGate
import java.util.concurrent.TimeUnit

/**
 * Each group defaults to a new no-argument instance, so KeyboardConfiguration() gives a complete
 * configuration, and the data class copy() can replace one group while keeping the others.
 */
@Keep
data class KeyboardConfiguration(
    val language: LanguageConfiguration = LanguageConfiguration(),
    val typing: TypingConfiguration = TypingConfiguration(),
    val privacy: PrivacyConfiguration = PrivacyConfiguration(),
    val style: StyleConfiguration = StyleConfiguration(),
    val features: FeaturesConfiguration = FeaturesConfiguration(),
    val predictions: PredictionsConfiguration = PredictionsConfiguration(),
    val legacy: LegacyConfiguration = LegacyConfiguration(),
    val capture: CaptureConfiguration = CaptureConfiguration(),
    val monitor: MonitorConfiguration = MonitorConfiguration(),
    val emoji: EmojiConfiguration = EmojiConfiguration(),
    val feedback: FeedbackConfiguration = FeedbackConfiguration(),
    val apps: AppsConfiguration = AppsConfiguration(),
    val shortcuts: ShortcutsConfiguration = ShortcutsConfiguration(),
    val watermark: WatermarkConfiguration = WatermarkConfiguration(),
    val externalNlp: ExternalNlp = StubExternalNlp()
) {
    /**
     * Default parameter values are evaluated in order, so userLanguages defaults to a one-element
     * list holding whatever current was given, and available starts as that same userLanguages
     * list.
     */
    @Keep
    data class LanguageConfiguration(
        var current: KeyboardLanguage = DEFAULT_KEYBOARD_LANGUAGE,
        val userLanguages: List<KeyboardLanguage> = listOf(current),
        val automaticDownload: Boolean = false,
        val repository: LanguageRepository = LanguageRepository.PRODUCTION,
        val orderMode: LanguageOrderMode = LanguageOrderMode.DYNAMIC,
        val localeStrategy: LanguageGate? = null,
        internal var available: List<KeyboardLanguage> = userLanguages
    ) {
        /**
         * Captured once at construction, so it keeps the first language even after current is
         * reassigned or removeCurrentLanguageOrFallbackToDefault moves it.
         */
        internal val originalCurrentLanguage: KeyboardLanguage = current

        /**
         * True when at most one language is available and current == DEFAULT_KEYBOARD_LANGUAGE.
         * For example, available [default] gives true, and an empty available list with the
         * default current also gives true.
         */
        internal fun isOnlyDefaultAvailable() = available.size <= 1 && current == DEFAULT_KEYBOARD_LANGUAGE

        // Drops the current language and moves to the next available one, or resets to the default language
        internal fun removeCurrentLanguageOrFallbackToDefault() {
            // List minus drops only the first element equal to current. For example, available
            // [fr, de, en] with current de becomes [fr, en], and current becomes fr. If current is
            // not in the list, the list stays the same and current still jumps to its first entry.
            if (available.size > 1) {
                available = available - current
                current = available.first()
            } else {
                // With one or no languages left, both fields are reset together, so available then
                // holds exactly the default language.
                current = DEFAULT_KEYBOARD_LANGUAGE
                available = listOf(current)
            }
        }

        /**
         * Keeps userLanguages in their order and filters them by exact locale string. For example,
         * users [en-US, es-ES] with the set {es-ES} gives [es-ES]. An empty set or no match leaves
         * available empty, and current is not touched here.
         */
        internal fun updateAvailableLanguages(availableLocales: Set<String>) {
            this.available = userLanguages.filter { availableLocales.contains(it.locale) }
        }
    }

    /**
     * Read on each access from the current language, so it follows any later change to
     * language.current, and it is null when that language has no layout.
     */
    val currentLayout: String? get() = language.current.layout

    val currentLocale: String get() = language.current.locale

    @Keep
    data class WatermarkConfiguration(
        val enabled: Boolean = false,
        val image: Drawable? = null
    )

    @Keep
    enum class LanguageOrderMode { STATIC, DYNAMIC }

    /**
     * shareContentExpiration is in milliseconds, and its default is one day, which is 86,400,000.
     */
    @Keep
    data class AppsConfiguration(
        val shareAuthority: String? = null,
        val shareDirectory: String = "SharedContent",
        val shareContentExpiration: Long = TimeUnit.DAYS.toMillis(1),
        val showAppsInCarousel: Boolean = true,
        val showAppsOnStart: Boolean = false
    )

    @Keep
    enum class SpacebarAction { CURSOR_CONTROL, SWITCH_KEYBOARD }

    /**
     * Unless a strategy is passed, every instance shares the single lazily built
     * coreContainerStrategy from the companion.
     */
    @Keep
    data class PredictionsConfiguration(
        val predictionTypes: List<PredictionModelType> = listOf(PredictionModelType.WORD),
        val predictionStrategy: PredictionStrategy = coreContainerStrategy,
        val showEnteredText: Boolean = true,
        val enablePredictions: Boolean = true,
        val showEmojiSuggestions: Boolean = true,
        val showSynonyms: Boolean = true,
        val showSynonymsDelayed: Boolean = true,
        val suggestContacts: Boolean = false
    )

    @Keep
    data class ShortcutsConfiguration(
        val shortcuts: Map<String, String> = emptyMap()
    )

    /**
     * suggestionGestures takes the value passed for suggestions, so
     * FeaturesConfiguration(suggestions = false) also turns gestures off unless suggestionGestures
     * is set explicitly.
     */
    @Keep
    data class FeaturesConfiguration(
        val suggestions: Boolean = true,
        val suggestionGestures: Boolean = suggestions,
        val nsp: Boolean = false,
        val emojiPrediction: Boolean = false,
        val textToSpeech: Boolean = false,
        val speechMode: SpeechMode = SpeechMode.SystemIME,
        val maxTextToSpeechQueuedUtterances: Int = 2,
        val keyboardOverlay: KeyboardOverlay? = null,
        val spaceBarLongPressAction: SpacebarAction = SpacebarAction.CURSOR_CONTROL
    )

    @Keep
    enum class HoldMode { LAYOUT, POP }

    /**
     * longPressDelay and dragAndHoldDelay both default to the companion's DEFAULT_LONG_PRESS_DELAY
     * of 300. The nullable list fields default to null rather than to empty lists.
     */
    @Keep
    data class TypingConfiguration(
        val caseSensitive: Boolean = true,
        val smartPunctuation: Boolean = true,
        val autoCapsBox: Boolean = true,
        val autoCorrect: Boolean = true,
        val autoCorrectForAllLanguages: Boolean = true,
        val autoLearn: Boolean = true,
        val doubleSpaceTapAddsPunctuation: Boolean = true,
        val tripleSpaceAddsSpaceKey: Boolean = true,
        val holdMode: HoldMode = HoldMode.POP,
        val longPressForAccents: Boolean = true,
        val magicButtonIcon: Icon = Icon.EMOJI,
        val magicButtonActions: List<Icon>? = null,
        val customMagicAction: MagicAction? = null,
        val customMagicActions: List<MagicAction>? = null,
        val isMinimal: Boolean = false,
        val allowBackspaceToUndoAC: Boolean = true,
        val swipeTyping: Boolean = true,
        val swipeTriggerFactor: Float = 0.5f,
        val punctuationSymbols: List<String>? = null,
        val swipeGesturesLength: Float = 1.0f,
        val swipeLeftToDelete: Boolean = true,
        val swipeRightToAddSpace: Boolean = true,
        val spaceBarLanguageGesture: Boolean = true,
        val spaceBarTypingGesture: Boolean = true,
        val longPressDelay: Long = DEFAULT_LONG_PRESS_DELAY,
        val dragAndHoldToDelete: Boolean = false,
        val invertSwipeGestures: Boolean = false,
        val autoCorrectAfterPunctuation: Boolean = false,
        val addsSpaceAfterEmoji: Boolean = false,
        val doubleSpaceAddsPunctExceptions: Boolean = true,
        val dragAndHoldDelay: Long = DEFAULT_LONG_PRESS_DELAY,
        val dragAndHoldLength: Float = 1.0f
    )

    @Keep
    data class PrivacyConfiguration(
        val trackingEnabled: Boolean = false,
        val updateNoiseEstimation: Boolean = false,
        val reportAnalytics: Boolean = false
    )

    @Keep
    data class StyleConfiguration(
        val keyboardSize: KeyboardSize = KeyboardSize.MEDIUM,
        val themeKey: String? = null,
        val darkThemeKey: String? = null,
        val outlines: Boolean = true,
        val colorizeEnter: Boolean = true,
        val userFont: KeyboardFont = KeyboardFont.ROBOTO_REGULAR,
        val keyboardTypeface: Typeface? = null,
        val useStandardLayoutSystem: Boolean = false,
        val forceTheme: KeyboardTheme? = null,
        val forceDarkTheme: KeyboardTheme? = null,
        val themeImagesPath: String? = null,
        val userImagesPath: String? = null,
        val keyboardInsets: KeyboardInsets? = null,
        val animateTiles: Boolean = true,
        val spacebarStyle: SpacebarStyle = SpacebarStyle.Automatic,
        val languagesOnSpacebar: Boolean = true,
        val swipeDuration: Long = 800L,
        val hoverStyle: HoverStyle? = null,
        val hoverTileSizeFactor: Float = 1.0f,
        val drawHomeRow: Boolean = false,
        val defaultJsonTiles: List<Icon>? = null,
        val forceJsonTiles: List<Icon>? = null,
        val hints: Boolean = false,
        val numbersRow: Boolean = true
    )

    @Keep
    data class LegacyConfiguration(
        val useLegacyLayout: Boolean = false,
        val useAllAccents: Boolean = false,
        val swapEnterDelete: Boolean = false
    )

    /**
     * dataConfiguration is nullable, but its default is a new FLDataConfiguration, so null appears
     * only when a caller passes it.
     */
    @Keep
    data class CaptureConfiguration(
        val enabled: Boolean = false,
        val location: String = "resources",
        val logEvents: Boolean = false,
        val dataConfiguration: FLDataConfiguration? = FLDataConfiguration()
    )

    @Keep
    enum class ExtractionMode { DISABLED, EXTRACTED, AGGREGATE }

    @Keep
    data class MonitorConfiguration(
        val extractionMode: ExtractionMode = ExtractionMode.DISABLED,
        val composing: Boolean = false,
        val input: Boolean = false
    )

    /**
     * Each tone holds its own modifier string in meta. NEUTRAL holds null instead of a string.
     */
    @Keep
    enum class EmojiSkinTone(internal val meta: String?) {
        @Keep
        NEUTRAL(null),

        @Keep
        LIGHT("\uD83C\uDFFB"),

        @Keep
        MEDIUM_LIGHT("\uD83C\uDFFC"),

        @Keep
        MEDIUM("\uD83C\uDFFD"),

        @Keep
        MEDIUM_DARK("\uD83C\uDFFE"),

        @Keep
        DARK("\uD83C\uDFFF")
    }

    /**
     * meta is a vararg and so an array of one or more strings. NEUTRAL carries one string, while
     * WOMAN and MAN carry three each.
     */
    @Keep
    enum class EmojiGender(vararg internal val meta: String) {
        @Keep
        NEUTRAL("\uD83E\uDDD1"),

        @Keep
        WOMAN("\uD83D\uDC69", "♀", "\uD83D\uDC75"),

        @Keep
        MAN("\uD83D\uDC68", "♂", "\uD83D\uDC74")
    }

    /**
     * recent and variations default to empty collections. The default skin tone and gender are
     * both NEUTRAL.
     */
    @Keep
    data class EmojiConfiguration(
        val animatePanel: Boolean = true,
        val swipeDownToClose: Boolean = false,
        val keepVariations: Boolean = true,
        val recent: Set<String> = emptySet(),
        val variations: Map<String, String> = emptyMap(),
        val defaultSkinTone: EmojiSkinTone = EmojiSkinTone.NEUTRAL,
        val defaultGender: EmojiGender = EmojiGender.NEUTRAL,
        val androidOnly: Boolean = true
    )

    /**
     * Defaults to SoundMode.Silent together with VibrationMode.Haptic(true).
     */
    @Keep
    data class FeedbackConfiguration(
        val soundMode: SoundMode = SoundMode.Silent,
        val vibrationMode: VibrationMode = VibrationMode.Haptic(true)
    )

    /**
     * Compares the whole locale string exactly with JAPANESE_LOCALE, so a tag such as "ja" without
     * a region does not match.
     */
    val isJapaneseLocale get() = currentLocale == JAPANESE_LOCALE

    /**
     * Each strategy may be null. initialize takes a locale string and reports success as a
     * Boolean.
     */
    interface ExternalNlp {
        val isInitialized: Boolean
        val synonymsStrategy: SynonymsStrategy?
        val autocorrectionStrategy: AutocorrectionStrategy?
        val swipeTypingStrategy: SwipeTypingStrategy?
        val predictionsStrategy: PredictionsStrategy?

        fun initialize(locale: String): Boolean
        fun onStartInputView()
    }

    /**
     * Reports itself as initialized and supplies no strategies by default. initialize returns true
     * for any locale without changing state, and onStartInputView does nothing, so the keyboard
     * can run without an external engine.
     */
    @Keep
    data class StubExternalNlp(
        override val isInitialized: Boolean = true,
        override val synonymsStrategy: SynonymsStrategy? = null,
        override val autocorrectionStrategy: AutocorrectionStrategy? = null,
        override val swipeTypingStrategy: SwipeTypingStrategy? = null,
        override val predictionsStrategy: PredictionsStrategy? = null
    ) : ExternalNlp {
        override fun initialize(locale: String) = true

        override fun onStartInputView() {}
    }

    @Keep
    companion object {
        const val DEFAULT_LONG_PRESS_DELAY = 300L

        /**
         * Built on first access, for example when the first PredictionsConfiguration is created
         * without a strategy. The default lazy mode is synchronized, so concurrent first reads
         * still get one instance.
         */
        val coreContainerStrategy: CoreContainerStrategy by lazy { CoreContainerStrategy() }

        const val DEFAULT_LOCALE = "en-US"
        const val JAPANESE_LOCALE = "ja-JP"
        /**
         * This default language pairs DEFAULT_LOCALE with the "QWERTY" layout.
         * LanguageConfiguration uses it as its default, and isOnlyDefaultAvailable and the
         * fallback in removeCurrentLanguageOrFallbackToDefault compare against it.
         */
        val DEFAULT_KEYBOARD_LANGUAGE = KeyboardLanguage(DEFAULT_LOCALE, "QWERTY")
    }
}
