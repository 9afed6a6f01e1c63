/*
 * Supplies the fixed prediction model list: word, then emoji.
 */
package app.keyboard

import co.quavinia.fleksy.core.prediction.model.PredictionModelType

object DefaultPredictionModels : () -> List<PredictionModelType> {
  override fun invoke() = listOf(PredictionModelType.WORD, PredictionModelType.EMOJI)
}
