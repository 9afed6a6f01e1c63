/*
 * What one prediction slot in the top bar can hold: a single word, a group of emojis, or nothing.
 */
package topbar.prediction

import co.quavinia.fleksy.core.prediction.model.PredictionModel

sealed class PredictionSlotContent {

    data class WordContent(val content: PredictionModel.Word) : PredictionSlotContent()
    data class EmojisContent(val emojis: List<PredictionModel.Emoji>) : PredictionSlotContent()

    object EmptyContent : PredictionSlotContent()

}
