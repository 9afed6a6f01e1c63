package synonyms

import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.bus.text.TypingMonitor
import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.dictionary.SynonymsStrategy
import co.quavinia.fleksy.core.keyboard.PanelHelper
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.infra.utils.DefaultSdkTimeProvider
import com.wellaro.infra.utils.SdkTimeProvider
import com.wellaro.tracking.performance.PerformanceMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import perf.PerfTracer
import app.spell.SpellEngine
import app.suggestions.SuggestEvent
import app.suggestions.SuggestionStore

class SynonymsManager(
        dispatchers: DispatcherProvider,
        private val imeStateProvider: ImeStateProvider,
        private val topBarStateManager: SuggestionStore,
        private val mSpellWrapper: SpellEngine,
        private val panelHelper: PanelHelper,
        sdkTimeProvider: DefaultSdkTimeProvider,
        private val typingMonitor: TypingMonitor,
        private val performanceMonitor: PerformanceMonitor,
        eventBus: EventBus
) : SynonymsStrategy {

    private val sdkTimeProvider: SdkTimeProvider = sdkTimeProvider

    /**
     * SupervisorJob keeps a failed update from cancelling the scope, so later updates can still
     * launch.
     */
    private val scope = CoroutineScope(dispatchers.io() + SupervisorJob())

    private var updateJob: Job? = null

    private var highlightStart = 0
    private var highlightEnd = 0

    init {
        imeStateProvider.repeatOnState(ImeState.Ui.Displayed) {
            if (!panelHelper.shouldShowSynonyms()) {
                topBarStateManager.onSynonyms(SynonymCandidates.EMPTY)
            }
        }

        imeStateProvider.repeatOnState(ImeState.Ui.Hidden) {
            // Only the pending updates are cancelled. The scope itself stays usable when the
            // keyboard is shown again.
            scope.coroutineContext.cancelChildren()
        }

        // A swipe is handled like a composition change. A SynonymComposing event only records the
        // range that a later empty composition state will read.
        eventBus.monitor.subscribe { event ->
            if (event is MonitorEvent.SwipeInput) {
                onCompositionState(CompositionState(
                        text = event.text,
                        context = event.context,
                        start = event.start,
                        end = event.end
                ))
            }

            if (event is MonitorEvent.SynonymComposing) {
                highlightStart = event.start
                highlightEnd = event.end
            }
        }
    }

    var delayed = false

    // Cancels the previous update, then runs the block after the debounce time.
    private fun withSynonymUpdateScope(block: suspend () -> Unit) {
        updateJob?.cancel()
        // Debounce: each new call cancels the last, so only a call followed by a full quiet period
        // reaches its block.
        updateJob = scope.launch {
            delay(sdkTimeProvider.synonymsDebounceTime())
            // Stops here if the job was cancelled just as the delay ended.
            yield()
            block()
        }
    }

    private suspend fun showSynonymWithDelay(compositionState: CompositionState) {
        topBarStateManager.stateStore.transition(SuggestEvent.LoadEvent)
        delay(sdkTimeProvider.typingCompleteDelayDuration())
        yield()

        // Nothing is shown if the user resumed typing.
        if (!typingMonitor.isTyping(sdkTimeProvider.typingCompleteDelayDuration())) {
            showSynonyms(compositionState)
        }
    }

    fun showSynonyms(compositionState: CompositionState) {
        // Returns without emitting anything, so the top bar keeps whatever it last showed.
        if (!panelHelper.shouldShowSynonyms()) {
            return
        }

        val synonymCandidates =
                if (compositionState.text.isBlank()) {
                    SynonymCandidates.EMPTY
                } else {
                    performanceMonitor.startTrace("SYNONYMS_DISPLAY")
                    val trace = PerfTracer.startTrace("INPUT_LOGIC_CHECK_TEXT_SYNONYM_CALL")
                    val synonyms = mSpellWrapper.checkText(
                            compositionState.context,
                            compositionState.end,
                            false,
                            false,
                            true
                    )
                    trace.stop()
                    SynonymCandidates(
                            synonyms = synonyms,
                            word = compositionState.text,
                            state = compositionState,
                            fromSynonyms = false
                    )
                }

        // An empty result emits LoadEvent instead of sending an empty candidate list.
        if (synonymCandidates.synonyms.isEmpty()) {
            topBarStateManager.stateStore.transition(SuggestEvent.LoadEvent)
        } else {
            topBarStateManager.onSynonyms(synonymCandidates)
        }
        performanceMonitor.stopTrace("SYNONYMS_DISPLAY")
    }

    override fun onCompositionState(state: CompositionState) {
        // A state with empty text and a zero range skips this branch and takes the general path
        // below.
        if (state.text.isEmpty() && (state.start != 0 || state.end != 0)) {
            // No composing text: use the highlighted range instead
            val context = state.context
            // Keeps substring inside the context. For example, context "hello world" with range
            // 6..11 gives "world". If the check fails, nothing is emitted.
            if (context.length > highlightStart && highlightStart <= highlightEnd && highlightEnd <= context.length) {
                val word = context.substring(highlightStart, highlightEnd)

                if (word.isEmpty()) {
                    topBarStateManager.stateStore.transition(SuggestEvent.LoadEvent)
                } else {
                    val newState = CompositionState(
                            text = word,
                            context = context,
                            start = highlightStart,
                            end = highlightEnd
                    )
                    withSynonymUpdateScope {
                        // A cursor start equal to the context length means it sits after the last
                        // character.
                        if (state.start == context.length) {
                            // Cursor is at the end of the text: show with delay
                            showSynonymWithDelay(newState)
                        } else {
                            // Cursor is inside the text: show directly
                            delayed = false
                            showSynonyms(newState)
                        }
                    }
                }
            }
            return
        }

        withSynonymUpdateScope {
            if (typingMonitor.isTyping(sdkTimeProvider.typingCompleteDelayDuration()) && !delayed) {
                // show synonyms with delay when coming from a typing state
                if (panelHelper.shouldShowSynonymsDelayed()) {
                    showSynonymWithDelay(state)
                } else {
                    topBarStateManager.stateStore.transition(SuggestEvent.LoadEvent)
                }
            } else {
                delayed = false
                showSynonyms(state)
            }
        }
    }
}
