/*
 * Holds the current prediction list as a state flow that callers replace wholesale or clear; no
 * other source feeds it.
 */
package co.quavinia.fleksy.core.bus.text

import co.quavinia.fleksy.core.prediction.model.PredictionModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PredictionsMonitor {
    private val _predictions = MutableStateFlow<List<PredictionModel>>(emptyList())
    val predictions: StateFlow<List<PredictionModel>> = _predictions.asStateFlow()

    fun updatePredictions(predictions: List<PredictionModel>) {
        _predictions.value = predictions
    }

    /**
     * Clearing sets an empty list rather than null, so collectors always receive a list.
     */
    fun reset() {
        _predictions.value = emptyList()
    }
}
