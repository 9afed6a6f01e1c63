/*
 * One click handler serving two kinds of row, chosen by kind. Kind 0 marks an emotion as rejected
 * feedback on a tone emotion row, rebinds the row and reports it. Any other value passes a
 * settings click item to its view holder's click listener. Holder and payload are untyped, so kind
 * alone decides their real types.
 */
package app.tone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feedback2.EmotionListener;

import com.wellaro.sdk.core.tone.models.Emotion;

import hs.k_2;

import settingsitems.SettingsItem;

import settingslist.SettingsClickListener;

import settingsviews.ClickItemViewHolder;

public final class EmotionClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int kind;
    public final Object emotion;

    public EmotionClickListener(RecyclerView.ViewHolder viewHolder, Object payload, int i) {
        this.kind = i;
        this.holder = viewHolder;
        this.emotion = payload;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 takes the settings branch, where holder must be a
        // ClickItemViewHolder and the payload a ClickItem, or the casts throw ClassCastException.
        switch (this.kind) {
            case 0:
                ToneEmotionViewHolder toneEmotionViewHolder = (ToneEmotionViewHolder) this.holder;
                Emotion emotion = (Emotion) this.emotion;
                k_2.f(toneEmotionViewHolder, "this$0");
                k_2.f(emotion, "$emotion");
                // Rejected is set true and accepted false before rebinding, so the row shows only
                // the rejected state.
                emotion.setAcceptedFeedback(false);
                emotion.setRejectedFeedback(true);
                toneEmotionViewHolder.bindFeedbackState(emotion);
                EmotionListener emotionListener = toneEmotionViewHolder.listener;
                // Without a listener the row is still rebound; only the report is skipped.
                if (emotionListener != null) {
                    emotionListener.onEmotionSelected(emotion);
                    return;
                }
                return;
            default:
                ClickItemViewHolder clickItemViewHolder = (ClickItemViewHolder) this.holder;
                SettingsItem.KeyedItem.ClickItem clickItem = (SettingsItem.KeyedItem.ClickItem) this.emotion;
                int i = ClickItemViewHolder.INIT_MARKER;
                k_2.f(clickItemViewHolder, "this$0");
                k_2.f(clickItem, "$setting");
                // Read at click time, so a listener assigned after the item was bound is still
                // used.
                SettingsClickListener settingsClickListener = clickItemViewHolder.clickListener;
                if (settingsClickListener != null) {
                    settingsClickListener.onSettingClicked(clickItem);
                    return;
                }
                return;
        }
    }
}
