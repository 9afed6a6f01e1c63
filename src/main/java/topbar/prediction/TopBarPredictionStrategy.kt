/*
 * Connects the keyboard's prediction strategy hooks to the top bar. init builds a TopBarView
 * inside the given parent, wires it to the presenter's sub-managers and attaches it. New
 * predictions go to both the monitor and the suggestion store, and reset clears both.
 * predictionLayout reads the presenter's current suggestion state to report which predictions or
 * synonyms are on screen and where, so it relies on init having created the view.
 */
package topbar.prediction

import android.graphics.Rect
import android.widget.FrameLayout
import co.quavinia.fleksy.core.bus.text.PredictionsMonitor
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import co.quavinia.fleksy.core.prediction.strategy.PredictionListener
import co.quavinia.fleksy.core.prediction.strategy.PredictionStrategy
import co.quavinia.fleksy.core.themes.KeyboardTheme
import app.suggestions.SuggestState
import app.suggestions.SuggestionStore
import experiments.bounds
import perf.PerfTracer
import topbar.TopBarPresenter
import topbar.TopBarView
import databinding.ItemSynonymBinding

class TopBarPredictionStrategy(
        private val topBarManager: TopBarPresenter,
        private val stateManager: SuggestionStore,
        private val predictionsMonitor: PredictionsMonitor
) : PredictionStrategy.DefaultPredictionStrategy() {

    /**
     * The listener and view are stored on the presenter before the view is added, and viewAttached
     * is set only after adding, so a stored theme is applied to a view that exists; the whole
     * setup runs under a perf trace.
     */
    override fun init(parent: FrameLayout, listener: PredictionListener) {
        val trace = PerfTracer.startTrace("TPM_ON_CREATE_INPUT_VIEW")
        topBarManager.listener = listener
        topBarManager.topBarView = TopBarView(parent.context).apply {
            setTopBarListener(topBarManager)
        }

        topBarManager.topBarView.apply {
            promptCallback = topBarManager.promptDisplayManager
            setAlertInteractionListener(topBarManager.alertsManager)
            setAnimationEndListener(topBarManager.stateManager)
            clipboardCallback = topBarManager.clipboardTopBarManager
        }
        parent.addView(topBarManager.topBarView)

        topBarManager.viewAttached = true
        // If the presenter already holds a theme it is applied now; otherwise styling waits for
        // onThemeChanged.
        topBarManager.theme?.let {
            topBarManager.applyTheme(it)
        }
        trace.stop()
    }

    /**
     * Each prediction list is forwarded unchanged, first to the monitor, then to the suggestion
     * store.
     */
    override fun onPredictionsChanged(predictions: List<PredictionModel>) {
        predictionsMonitor.updatePredictions(predictions)
        stateManager.onPredictions(predictions)
    }

    override fun onThemeChanged(theme: KeyboardTheme) {
        topBarManager.applyTheme(theme)
    }

    // Pairs each prediction currently shown in the top bar with its on-screen bounds.
    override fun predictionLayout(): List<Pair<PredictionModel, Rect>> = when (topBarManager.stateManager.currentState()) {
        is SuggestState.Idle -> emptyList()
        is SuggestState.Predictions,
        is SuggestState.PredictionsAlert -> {
            // Each slot adds zero or more pairs: a word slot adds one with the slot view's bounds,
            // an emoji slot one per emoji whose text view is found, and an empty or null slot
            // none. For example, a word slot plus a three-emoji slot where one emoji has no view
            // gives three pairs.
            topBarManager.topBarView.binding.predictions.slotViews.flatMap { slotView ->
                if (slotView.slot == null) emptyList() else when (val content = slotView.slot) {
                    is PredictionSlotContent.WordContent -> listOf(content.content to slotView.bounds)
                    is PredictionSlotContent.EmojisContent -> content.emojis.mapNotNull {
                        // Emojis missing from viewsByEmoji, or lacking a text view, are dropped by
                        // mapNotNull.
                        val emojiSlot = slotView.binding.second
                        val emojiSlotView = emojiSlot.viewsByEmoji[it]
                        val textView = emojiSlotView?.textView
                        (textView?.bounds)?.let { rect -> it to rect }
                    }
                    else -> emptyList()
                }
            }
        }
        is SuggestState.Synonyms,
        is SuggestState.SynonymsAlert -> {
            // With no candidates a synonyms state reports no pairs.
            val candidate = topBarManager.topBarView.binding.synonyms.candidates
            if (candidate == null) emptyList() else {
                // A row without a view holder gets an empty Rect instead of being dropped, so there
                // is one pair per synonym, in order.
                candidate.synonyms.mapIndexed { index, synonym ->
                    val boundingBox = topBarManager.topBarView.binding.synonyms.let { view ->
                        val viewHolder = view.binding.candidates.findViewHolderForAdapterPosition(index)
                        // The row's title label supplies the bounds, not the whole item view.
                        viewHolder?.let { ItemSynonymBinding.bind(it.itemView).title }?.let { label ->
                            label.bounds
                        }
                    } ?: Rect()
                    // Each synonym is reported as a Synonym model built from its replacement text.
                    PredictionModel.Synonym(synonym.replacementText) to boundingBox
                }
            }
        }
    }

    /**
     * Clearing reuses the store's normal path by feeding it an empty prediction list.
     */
    override fun reset() {
        predictionsMonitor.reset()
        stateManager.onPredictions(emptyList())
    }
}
