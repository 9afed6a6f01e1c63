package topbar

import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import spell.SpellReplacement

/**
 * Callbacks for new predictions and for changes to the text being composed.
 */
interface TopBarTapListener {

    fun onPredictionsUpdated(predictionModel: PredictionModel)

    /**
     * @param compositionState - IME's text new state
     * @param selectedColumn - selected column index
     */
    fun onCompositionUpdated(
        replacement: SpellReplacement,
        compositionState: CompositionState,
        selectedColumn: Int
    )
}
