package topbar.prediction

import android.view.View
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import com.wellaro.service.topbar.predictions.PredictionSlotEmojiView

/**
 * A tap on one emoji of an emoji slot reports that emoji to the slot's listener.
 */
class EmojiClickListener(
    private val slot: PredictionSlotContent.EmojisContent,
    private val view: PredictionSlotEmojiView,
    private val emoji: PredictionModel.Emoji
) : View.OnClickListener {
    override fun onClick(v: View) {
        view.listener?.onPredictionTapped(emoji)
    }
}
