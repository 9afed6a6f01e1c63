package topbar

import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import spell.SpellReplacement

/**
 * Told when the user taps a prediction slot or a synonym in the top bar.
 */
interface TopBarTapListener {

    fun onPredictionTapped(predictionModel: PredictionModel)

    /**
     * @param compositionState - IME's text new state
     * @param selectedColumn - selected column index
     */
    fun onSynonymTapped(
        replacement: SpellReplacement,
        compositionState: CompositionState,
        selectedColumn: Int
    )
}
