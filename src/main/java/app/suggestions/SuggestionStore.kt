package app.suggestions

import app.alerts.AlertViewEvent
import app.dialect.DialectState
import co.quavinia.fleksy.core.bus.text.PredictionsMonitor
import co.quavinia.fleksy.core.keyboard.PanelHelper
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import co.quavinia.fleksy.core.prediction.model.PredictionWordType
import com.wellaro.infra.ext.logI
import com.wellaro.sdk.monitor.SessionDataCollector
import com.tinder.StateMachine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import synonyms.SynonymCandidates
import topbar.prediction.PredictionSlotContent
import topbar.prediction.TriplePredictionSlot

class SuggestionStore(
    val panelHelper: PanelHelper,
    val editorAssistance: DialectState,
    val predictionsMonitor: PredictionsMonitor,
    val sessionDataCollector: SessionDataCollector
) : AnimationEndHandler {
    /**
     * With no replay, a late collector misses earlier actions. Up to 10 wait in the buffer, and
     * when full the oldest is dropped, so tryEmit does not fail.
     */
    internal val events = MutableSharedFlow<PredictionAction>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow = events.asSharedFlow()

    // UI entry point
    override fun refresh() {
        // Refreshing the UI always dismisses the current alert.
        stateStore.transition(SuggestEvent.DismissAlertEvent)
    }

    fun showAlert(event: AlertViewEvent) {
        logI("Transition to show ${event.suggestions.suggestions.count()} inline alerts")
        sessionDataCollector.onAlertsDisplayed(event.suggestions.suggestions.count())
        stateStore.transition(SuggestEvent.ShowAlert(event))
    }

    fun onPredictions(candidates: List<PredictionModel>) {
        if (!panelHelper.isPredictionsEnabled) {
            return // shouldn't process predictions if disabled
        }
        // An empty list is ignored while the shown synonyms have fromSynonyms set, so they are not
        // replaced by an empty prediction bar.
        val ignoreByAlternatives =
            candidates.isEmpty() && currentState().let {
                when (it) {
                    is SuggestState.Synonyms -> it.synonyms.fromSynonyms
                    is SuggestState.SynonymsAlert -> it.synonyms.fromSynonyms
                    else -> false
                }
            }

        // Predictions are shown only while the dialect session is active.
        if (!ignoreByAlternatives && editorAssistance.isSessionActive) {
            stateStore.transition(SuggestEvent.ShowPredictions(buildSuggestions(candidates)))
        }
    }

    fun onSynonyms(candidates: SynonymCandidates) {
        if (candidates.synonyms.isNotEmpty() && editorAssistance.isSupportedAndReady) {
            stateStore.transition(SuggestEvent.ShowSynonyms(candidates))
        }
    }

    fun buildSuggestions(list: List<PredictionModel>): TriplePredictionSlot {
        // Controls the emoji slot only. Word slots are filled either way.
        val showAlternatives: Boolean = panelHelper.shouldShowEmojiSuggestions()

        var suggestions = TriplePredictionSlot.EMPTY
        val words = list.filterIsInstance<PredictionModel.Word>()

        // Only the first entered word and the first correction are used. Suggestions are consumed
        // in order by the slots below.
        val entered = words.firstOrNull { it.type == PredictionWordType.ENTERED_TEXT || it.type == PredictionWordType.ENTERED_TEXT_AUTO_CORRECTION }
        val correction = words.firstOrNull { it.type == PredictionWordType.AUTO_CORRECTION }
        val predictions = words.filter { it.type == PredictionWordType.SUGGESTION || it.type == PredictionWordType.SWIPE_ALTERNATE }.toMutableList()
        val emojis =
            if (showAlternatives) list.filterIsInstance<PredictionModel.Emoji>() else emptyList()

        // Left is filled only when there are at least two suggestions. For [a, b, c] with no
        // correction, entered word or emoji, the result is left a, center b, right c. For [a]
        // alone it is empty, a, empty.
        val left =
            if (predictions.isNotEmpty() && predictions.size > 1) PredictionSlotContent.WordContent(
                predictions.removeAt(0)
            ) else PredictionSlotContent.EmptyContent
        // A correction takes the center ahead of any remaining suggestion.
        val center =
            if (correction != null) PredictionSlotContent.WordContent(correction) else if (predictions.isNotEmpty()) PredictionSlotContent.WordContent(
                predictions.removeAt(0)
            ) else PredictionSlotContent.EmptyContent
        val right =
            if (entered != null) PredictionSlotContent.WordContent(entered) else if (emojis.isNotEmpty()) PredictionSlotContent.EmojisContent(
                emojis.take(3)
            ) else if (predictions.isNotEmpty()) PredictionSlotContent.WordContent(
                predictions.removeAt(0)
            ) else PredictionSlotContent.EmptyContent

        suggestions = TriplePredictionSlot(left, center, right)

        return suggestions
    }

    internal val stateStore =
        StateMachine.create<SuggestState, SuggestEvent, PredictionAction> {
            initialState(SuggestState.Idle)
            state<SuggestState.Idle>(IdleBuilder)
            state<SuggestState.Predictions>(PredictionsBuilder)
            state<SuggestState.Synonyms>(SynonymsBuilder(this@SuggestionStore))
            state<SuggestState.PredictionsAlert>(PredictionsAlertBuilder)
            state<SuggestState.SynonymsAlert>(ViewStateBinder(this@SuggestionStore))
            onTransition(SuggestionEffectHandler(this@SuggestionStore))
        }

    fun currentState() = stateStore.state
}
