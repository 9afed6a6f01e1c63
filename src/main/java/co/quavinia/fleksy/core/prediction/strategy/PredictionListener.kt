package co.quavinia.fleksy.core.prediction.strategy

import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.prediction.model.PredictionModel

/** Told when the user picks an entry of the prediction bar. */
interface PredictionListener {
    fun wordClicked(nextWord: PredictionModel.Word)

    fun emojiClicked(emoji: PredictionModel.Emoji)

    fun synonymClicked(synonym: String, state: CompositionState, requestCandidates: Boolean)
}
