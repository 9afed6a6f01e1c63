/*
 * Runs one keyboard engine API session at a time. startSession routes the dictionary manager's
 * point moves through a debounced stream and a throttled stream, delivers both on the main thread,
 * then asks the loader for an API and applies capture settings. endSession tears the API down and
 * clears the configuration, but only while sessionActive is true. wordManager and internalListener
 * must be assigned before startSession.
 */
package app.keyboard.engine

import callbacks.MultiCallback
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import com.wellaro.infra.lifecycle.ImeState
import com.syntellia.fleksy.api.FLUserWordManager
import com.syntellia.fleksy.api.FleksyAPI
import app.dictionary2.ConfigurationChangeLauncher
import app.dictionary2.CustomDictionaryManager
import android.graphics.PointF
import handlers.IndexedCallback
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider
import keyboard.input.FleksyListenerBridge
import keyboard.input.KeyboardEngine
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

class FleksySessionManager(
    val keyboardListener: KeyboardEngine,
    val apiLoader: FleksyApiLoader,
    val gson: Gson,
    val customDictionaryManagerProvider: Provider<CustomDictionaryManager>,
) {
    /**
     * Passed to createApi in startSession, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wordManager: FLUserWordManager
    lateinit var internalListener: FleksyListenerBridge
    var configuration: KeyboardConfiguration? = null
    var fleksyApi: FleksyAPI? = null

    /**
     * The provider is queried on first access only, so every session reuses one manager instance.
     */
    val customDictionaryManager by lazy { customDictionaryManagerProvider.get() }
    var ready = false
    var sessionActive = false
    private var moveSubscription: Disposable? = null

    fun endSession() {
        // Repeated calls do nothing. The reference is cleared after dispose so later calls through
        // fleksyApi are skipped.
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

    fun startSession(config: KeyboardConfiguration): Boolean {
        customDictionaryManager.imeStateProvider.doOnAtLeastState(
            ImeState.Keyboard.Created,
            ConfigurationChangeLauncher(customDictionaryManager, config)
        )

        // A new subject each session, so points pushed to an earlier queue no longer reach this
        // pipeline.
        customDictionaryManager.moveQueue = PublishSubject.create()
        val moveQueue = customDictionaryManager.moveQueue

        val unit = TimeUnit.MILLISECONDS
        val scheduler = Schedulers.computation()
        if (unit == null) {
            throw NullPointerException("unit is null")
        }
        if (scheduler == null) {
            throw NullPointerException("scheduler is null")
        }
        // Debounce emits a point only after moves pause for debounceMillis, while throttleFirst
        // emits the first point of each window. Together they yield both early and settled
        // positions.
        val oToDebounceS = moveQueue.debounce(
            CustomDictionaryManager.debounceMillis,
            unit, scheduler)
        val tQueue = customDictionaryManager.moveQueue
        val mergedQueue = Observable.fromArray(
            oToDebounceS,
            tQueue.throttleFirst(CustomDictionaryManager.debounceMillis, unit, scheduler)
        )

        // Merge the debounced and throttled move streams into one stream
        val identity = Functions.identity<Observable<PointF>>()
        val bufferSize = Flowable.bufferSize()
        // A concurrency of 2 subscribes to both inner streams at once, so their points interleave.
        val flattened: Observable<PointF> = mergedQueue.flatMap(identity, false, 2, bufferSize)

        // Deliver merged moves on the main thread
        moveSubscription?.dispose()
        moveSubscription = flattened.observeOn(AndroidSchedulers.mainThread())
            .subscribe(MultiCallback(customDictionaryManager), IndexedCallback(4, customDictionaryManager))

        // If the loader returns null, the method returns false and skips capture settings, but the
        // move subscription above stays live.
        fleksyApi = apiLoader.createApi(config, wordManager, internalListener) ?: return false
        applyCaptureSettings(config)
        return true
    }

    fun applyCaptureSettings(config: KeyboardConfiguration) {
        // When dataConfiguration is null, an empty string is passed instead of JSON.
        fleksyApi?.setIsStoringGenericData(
            config.capture.enabled,
            config.capture.dataConfiguration?.let { gson.toJson(it) } ?: ""
        )
    }
}
