package topbar

import android.widget.EditText
import app.suggestions.SuggestEvent
import app.suggestions.SuggestState
import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import co.quavinia.fleksy.core.prediction.model.PredictionWordType
import com.wellaro.android.keyboard.startKeyboardOnEditor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import spell.SpellReplacement
import synonyms.SynonymCandidates

/**
 * The keyboard's top bar as the running keyboard service wires it: the suggestion store lays
 * predictions out over the three slots (two suggestions around the auto-correction, the typed
 * word quoted) and the presenter shows them in the bar.
 */
@RunWith(RobolectricTestRunner::class)
class TopBarPredictionsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = EditText(app)

    @Test
    fun predictionsAreLaidOutOverTheThreeSlotsOfTheBar() {
        val presenter = startKeyboardOnEditor(app, editor).delegate.topBarManager
        val words = listOf(
            PredictionModel.Word("helo", PredictionWordType.ENTERED_TEXT),
            PredictionModel.Word("help", PredictionWordType.SUGGESTION),
            PredictionModel.Word("hello", PredictionWordType.AUTO_CORRECTION),
            PredictionModel.Word("hell", PredictionWordType.SUGGESTION),
        )
        presenter.updateState(SuggestState.Predictions(presenter.stateManager.buildSuggestions(words)))
        ShadowLooper.idleMainLooper()

        val slots = presenter.topBarView.binding.predictions.slotViews.map { it.binding.third }
        assertEquals(listOf("help", "hello", "\"helo\""), slots.map { it.text.toString() })
    }

    @Test
    fun predictionsArrivingOverSynonymsReplaceThemInTheBar() {
        val presenter = startKeyboardOnEditor(app, editor).delegate.topBarManager
        val store = presenter.stateManager
        store.stateStore.transition(SuggestEvent.ShowSynonyms(SynonymCandidates(
            listOf(SpellReplacement(2, 5, 1.0, "large", "large", "", SpellReplacement.ReplacementType.SYNONYM)), "big", CompositionState("big", "a big dog", 2, 5), false)))
        val words = listOf(
            PredictionModel.Word("help", PredictionWordType.SUGGESTION),
            PredictionModel.Word("hello", PredictionWordType.AUTO_CORRECTION),
            PredictionModel.Word("hell", PredictionWordType.SUGGESTION),
        )
        store.stateStore.transition(SuggestEvent.ShowPredictions(store.buildSuggestions(words)))
        ShadowLooper.idleMainLooper()

        val slots = presenter.topBarView.binding.predictions.slotViews.map { it.binding.third }
        assertEquals(listOf("help", "hello", "hell"), slots.map { it.text.toString() })
    }
}
