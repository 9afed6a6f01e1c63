package app.keyboard.engine

import callbacks.MultiCallback
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import com.wellaro.infra.lifecycle.ImeState
import com.syntellia.fleksy.api.FLUserWordManager
import com.syntellia.fleksy.api.FleksyAPI
import app.dictionary2.ConfigurationChangeLauncher
import app.dictionary2.CustomDictionaryManager
import functions.Functions
import functions.Preconditions
import fusion.ScalarSource
import handlers.IndexedCallback
import inject.Provider
import keyboard.input.FleksyListenerBridge
import keyboard.input.KeyboardEngine
import json.Gson
import observers.ConsumerObserver
import operators.ArrayObservable
import operators.DebounceObservable
import operators.EmptyObservable
import operators.FlatMapObservable
import operators.ObservableWrapper
import operators.ScalarMap
import operators.ThrottleObservable
import reactive.Flowable
import reactive.Observable
import reactive.ObservableSource
import schedulers.Schedulers
import subjects.PublishSubject
import ui.UiSchedulers
import java.util.concurrent.TimeUnit

class FleksySessionManager(
    val keyboardListener: KeyboardEngine,
    val apiLoader: FleksyApiLoader,
    val gson: Gson,
    val customDictionaryManagerProvider: Provider<CustomDictionaryManager>,
) {
    lateinit var wordManager: FLUserWordManager
    lateinit var internalListener: FleksyListenerBridge
    var configuration: KeyboardConfiguration? = null
    var fleksyApi: FleksyAPI? = null

    val customDictionaryManager by lazy { customDictionaryManagerProvider.get() }
    var ready = false
    var sessionActive = false

    /**
     * Runs only while a session is marked active, so repeated calls do nothing. The API is
     * disposed last and then cleared along with the configuration.
     */
    fun endSession() {
        if (sessionActive) {
            sessionActive = false
            fleksyApi?.endTypingSession()
            fleksyApi?.finishCloseKeyboard()
            fleksyApi?.flushGenericData()
            fleksyApi?.endCurrentDataCollectionStream("")
            fleksyApi?.dispose()
            fleksyApi = null
            configuration = null
        }
    }

    /**
     * Returns false when the loader yields no API. The move-queue subscription is already in place
     * by then.
     */
    fun startSession(config: KeyboardConfiguration): Boolean {
        // The configuration change is handed to the IME state manager, to run once the keyboard is
        // at least in the Created state.
        customDictionaryManager.imeStateManager.doOnAtLeastState(
            ImeState.Keyboard.Created.INSTANCE,
            ConfigurationChangeLauncher(customDictionaryManager, config)
        )

        // Each session gets a fresh subject. The debounced and throttled streams below both read
        // this same one.
        customDictionaryManager.moveQueue = PublishSubject()
        val moveQueue = customDictionaryManager.moveQueue

        val unit = TimeUnit.MILLISECONDS
        val scheduler = Schedulers.COMPUTATION
        if (unit == null) {
            throw NullPointerException("unit is null")
        }
        if (scheduler == null) {
            throw NullPointerException("scheduler is null")
        }
        // The debounced stream emits once moves pause for DEBOUNCE_MS milliseconds. The throttled
        // one keeps emitting while moves continue.
        val oToDebounceS = DebounceObservable(
            CustomDictionaryManager.DEBOUNCE_MS, moveQueue,
            scheduler, unit)
        val tQueue = customDictionaryManager.moveQueue
        val mergedQueue = ArrayObservable(
            arrayOf<ObservableSource<*>>(
                oToDebounceS,
                ThrottleObservable(tQueue, CustomDictionaryManager.DEBOUNCE_MS, unit, scheduler)
            )
        )

        // Merge the debounced and throttled move streams into one stream
        val identity = Functions.IDENTITY
        val bufferSize = Flowable.BUFFER_SIZE
        // The merge has exactly two sources, so a concurrency of 2 covers both.
        Preconditions.verifyPositive(2, "maxConcurrency")
        Preconditions.verifyPositive(bufferSize, "bufferSize")
        val mergedSource: Any = mergedQueue
        val flattened: Observable<Any> = if (mergedSource is ScalarSource<*>) {
            val value = mergedSource.call()
            if (value == null) {
                EmptyObservable.INSTANCE
            } else {
                ScalarMap.ScalarMapObservable(identity, value)
            }
        } else {
            FlatMapObservable(mergedQueue, bufferSize)
        }

        // Deliver merged moves on the main thread
        ObservableWrapper(flattened).observeOn(UiSchedulers.mainThread())
            .subscribe(ConsumerObserver(MultiCallback(customDictionaryManager), IndexedCallback(4, customDictionaryManager)))

        // Capture settings need the new API, so they are applied only after it is assigned.
        fleksyApi = apiLoader.createApi(config, wordManager, internalListener) ?: return false
        applyCaptureSettings(config)
        return true
    }

    fun applyCaptureSettings(config: KeyboardConfiguration) {
        // With no data configuration, an empty string is passed instead of JSON.
        fleksyApi?.setIsStoringGenericData(
            config.capture.enabled,
            config.capture.dataConfiguration?.let { gson.toJson(it) } ?: ""
        )
    }
}
