/*
 * Tracks whether the user is typing, using input events from the event bus and the swipe monitor's
 * flag. While the keyboard is created, each input event records the current time, and a
 * typing-state flow turns true on each recorded time and false after a debounce of the standard
 * typing duration. When the keyboard is destroyed, the subscriptions are disposed and the state is
 * reset to not typing. endTyping forces the state to false and records an end time, which
 * typingEnded merges with the debounced input times.
 */
package co.quavinia.fleksy.core.bus.text

import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.MonitorEvent

import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.infra.utils.SdkTimeProvider

import keyboard.input.SwipeTypingMonitor

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class TypingMonitor(
    private val imeStateProvider: ImeStateProvider,
    private val eventBus: EventBus,
    private val sdkTimeProvider: SdkTimeProvider,
    private val swipeTypingMonitor: SwipeTypingMonitor
) {
    private val _mostRecentInputEventTimestamp = MutableStateFlow<Long?>(value = null)
    private val _mostRecentEndTypingEvent = MutableStateFlow<Long?>(value = null)
    private val _typingStateFlow = MutableStateFlow(IsTyping(false))

    val typingStateFlow = _typingStateFlow.asStateFlow()

    /**
     * True only if an input time exists and the time elapsed since it is within the window. For
     * example, with a window of 1000, a last input at 5000 and now at 5800, 800 <= 1000 gives
     * true. With no input yet, the result is false.
     */
    private fun isTextTyping(withinLastMillis: Long = sdkTimeProvider.standardTypingDurationTimeMillis()): Boolean {
        return _mostRecentInputEventTimestamp.value?.let { last ->
            sdkTimeProvider.currentTimeMillis() - last <= withinLastMillis
        } ?: false
    }

    /**
     * Counts as typing if there was text input within the default window or a swipe is in
     * progress.
     */
    fun isTyping(): Boolean = isTextTyping() || swipeTypingMonitor.swiping

    fun isTyping(withinLastMillis: Long): Boolean = isTextTyping(withinLastMillis) || swipeTypingMonitor.swiping

    private val disposables = CompositeDisposable()

    init {
        observeKeyboardState()
    }

    /**
     * Only these four input event kinds update the timestamp; all other monitor events are
     * ignored.
     */
    private fun monitorInputEvents(): Boolean = disposables.add(
        eventBus.monitor.subscribe { event ->
            when (event) {
                is MonitorEvent.Input,
                is MonitorEvent.SwipeInput,
                is MonitorEvent.SynonymInput,
                is MonitorEvent.TopBarInput -> {
                    // A StateFlow drops equal values, so two inputs in the same millisecond
                    // produce only one emission.
                    _mostRecentInputEventTimestamp.value = sdkTimeProvider.currentTimeMillis()
                }
                else -> Unit
            }
        }
    )

    // Typing starts on every input and ends once no input arrived for the standard typing duration.
    private fun monitorLatestInputEventTimestamps(scope: CoroutineScope) {
        _mostRecentInputEventTimestamp
            .onEach {
                _typingStateFlow.value = IsTyping(true)
            }
            .debounce(timeoutMillis = sdkTimeProvider.standardTypingDurationTimeMillis())
            .onEach {
                _typingStateFlow.value = IsTyping(false)
            }.launchIn(scope)
    }

    private fun observeKeyboardState() {
        // Collection of the timestamp flow is launched in the scope that repeatOnState provides
        // for the Created state.
        imeStateProvider.repeatOnState(ImeState.Keyboard.Created) { scope ->
            monitorInputEvents()
            monitorLatestInputEventTimestamps(scope)
        }

        imeStateProvider.repeatOnState(ImeState.Keyboard.Destroyed) {
            disposables.dispose()
            _typingStateFlow.value = IsTyping(false)
        }
    }

    fun endTyping() {
        if (typingStateFlow.value.isTyping) {
            _typingStateFlow.value = IsTyping(false)
        }
        _mostRecentEndTypingEvent.value = sdkTimeProvider.currentTimeMillis()
    }

    /**
     * Emits the current time when input pauses for millisAfterLastInput or when endTyping records
     * an end. Nulls are filtered out, so nothing is emitted before the first input or end. The
     * value is the time of emission, not the time of the last input.
     */
    fun typingEnded(millisAfterLastInput: Long): Flow<Long> {
        return merge(
            _mostRecentInputEventTimestamp.debounce(millisAfterLastInput),
            _mostRecentEndTypingEvent
        ).filterNotNull().map {
            sdkTimeProvider.currentTimeMillis()
        }
    }

    companion object {
        /**
         * Wraps the typing state in a data class, so equal states compare equal and the StateFlow
         * does not re-emit them.
         */
        data class IsTyping(val isTyping: Boolean)
    }
}
