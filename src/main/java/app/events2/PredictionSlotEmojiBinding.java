package app.events2;

import android.widget.LinearLayout;
import com.wellaro.service.topbar.predictions.PredictionSlotEmojiView;

/**
 * View binding of layout_top_bar_prediction_slot_emoji (generated shape, merged into its view).
 */
public final class PredictionSlotEmojiBinding {
    public final PredictionSlotEmojiView root;
    public final LinearLayout emojis;

    public PredictionSlotEmojiBinding(PredictionSlotEmojiView root, LinearLayout emojis) {
        this.root = root;
        this.emojis = emojis;
    }
}
