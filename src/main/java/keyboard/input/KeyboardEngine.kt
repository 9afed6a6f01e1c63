/*
 * Holds the keyboard's shared collaborators and hands out the heavier ones lazily. Each Provider
 * is called at most once, on first access through its Lazy, and that result is reused afterwards.
 * The companion maps turn an Int ordinal back into a MessageType or DictionaryChangeEvent.
 * configureComposer turns the composer's span flags on before running a caller's setup block on
 * it.
 */
package keyboard.input

import android.content.Context
import app.speech.TtsManager
import android.content.SharedPreferences
import app.dictionary2.CustomDictionaryManager
import app.prediction.PredictionClickHandler
import co.quavinia.fleksy.core.bus.EventBus
import com.google.gson.Gson
import com.wellaro.tracking.gnar.GnarTracker
import javax.inject.Provider
import keyboard.model.DictionaryChangeEvent
import keyboard.model.MessageType
import suggestions.SuggestionsConfigurator

class KeyboardEngine(
        val context: Context,
        val eventBus: EventBus,
        val ttsManager: TtsManager,
        val serviceControllerProvider: Provider<KeyboardSessionManager>,
        val keyboardControllerProvider: Provider<KeyboardController>,
        val genericDataManagerProvider: Provider<GenericDataConfigurator>,
        val suggestionsManager: SuggestionsConfigurator,
        val gson: Gson,
        val composer: CommitManager,
        val monitorManager: ExtractedTextMonitor,
        val topBarManagerProvider: Provider<PredictionClickHandler>,
        val customDictionaryManagerProvider: Provider<CustomDictionaryManager>,
        val gnarTracker: GnarTracker
) {

    companion object {
        /**
         * Keys come from ordinal, so stored or sent numbers change meaning if the constants are
         * reordered. Looking up an ordinal with no constant returns null.
         */
        val messageTypesByOrdinal: Map<Int, MessageType> = MessageType.values().map { Pair(it.ordinal, it) }.toMap()
        val dictionaryEventsByOrdinal: Map<Int, DictionaryChangeEvent> = DictionaryChangeEvent.values().map { Pair(it.ordinal, it) }.toMap()
    }

    /**
     * The preferences file is opened in private mode from the application context on first use.
     * Kotlin's default lazy is synchronized, so concurrent first reads still open it once.
     */
    val sharedPreferencesLazy = lazy {
        context.applicationContext.getSharedPreferences("engineDataPersistence", Context.MODE_PRIVATE)
    }
    val serviceControllerLazy: kotlin.Lazy<KeyboardSessionManager> = lazy { serviceControllerProvider.get() }
    val keyboardControllerLazy: kotlin.Lazy<KeyboardController> = lazy { keyboardControllerProvider.get() }
    val genericDataManagerLazy: Lazy<GenericDataConfigurator> = lazy { genericDataManagerProvider.get() }
    val topBarManagerLazy: Lazy<PredictionClickHandler> = lazy { topBarManagerProvider.get() }
    val customDictionaryManagerLazy: Lazy<CustomDictionaryManager> = lazy { customDictionaryManagerProvider.get() }

    /**
     * Both flags are set before the block runs, so the block sees them as true and can still
     * switch them off.
     */
    fun configureComposer(block: CommitManager.() -> Unit) {
        composer.spanVisible = true
        composer.spanEnabled = true
        composer.block()
    }

    fun getKeyboardController(): KeyboardController = keyboardControllerLazy.value
    fun getServiceController(): KeyboardSessionManager = serviceControllerLazy.value
    fun getSharedPreferences(): SharedPreferences = sharedPreferencesLazy.value

}
