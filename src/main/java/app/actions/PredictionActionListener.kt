package app.actions

import co.quavinia.fleksy.core.api.PressPosition
import co.quavinia.fleksy.core.prediction.model.PredictionModel

/**
 * Taps on the top bar that carry more than a plain prediction: a picked text to commit (the
 * clipboard suggestion), and word or emoji taps with the position of the press.
 */
interface PredictionActionListener {
    fun onCommitText(text: String)

    fun emojiClickedWithPosition(emoji: PredictionModel.Emoji, pressPosition: PressPosition)

    fun wordClickedWithPosition(nextWord: PredictionModel.Word, pressPosition: PressPosition)
}
