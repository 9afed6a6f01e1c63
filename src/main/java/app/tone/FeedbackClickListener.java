/*
 * Click handler dispatching on kind. Kind 0 marks an emotion as accepted feedback on its tone
 * emotion row, rebinds it and reports it to the row's listener. Other kinds pass the item stored
 * in an ItemHolder to c on the owner.
 */
package app.tone;

import android.view.View;

import app.feedback2.EmotionListener;

import com.wellaro.sdk.core.tone.models.Emotion;

import hs.k_2;

import settingslist.ItemHolder;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public FeedbackClickListener(int i, Object owner, Object payload) {
        this.kind = i;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ToneEmotionViewHolder toneEmotionViewHolder = (ToneEmotionViewHolder) this.owner;
                Emotion emotion = (Emotion) this.payload;
                k_2.f(toneEmotionViewHolder, "this$0");
                k_2.f(emotion, "$emotion");
                // Mirror of the rejected case: accepted true, rejected false, then the row is
                // rebound to show it.
                emotion.setAcceptedFeedback(true);
                emotion.setRejectedFeedback(false);
                toneEmotionViewHolder.bindFeedbackState(emotion);
                EmotionListener emotionListener = toneEmotionViewHolder.listener;
                if (emotionListener != null) {
                    emotionListener.onEmotionSelected(emotion);
                    return;
                }
                return;
            default:
                // For non-zero kinds, owner is cast to do_.a_2 and then to rr.a_2 for the call,
                // and payload must be an ItemHolder.
                do_.a_2 subject = (do_.a_2) this.owner;
                ItemHolder holder = (ItemHolder) this.payload;
                int i = ItemHolder.INIT_MARKER;
                k_2.f(subject, "$subject");
                k_2.f(holder, "this$0");
                Object obj = holder.item;
                // With item null, k_2.m receives the name "item" and, if it returns, throw null
                // raises a NullPointerException; c is not called.
                if (obj != null) {
                    ((rr.a_2) subject).c(obj);
                    return;
                } else {
                    k_2.m("item");
                    throw null;
                }
        }
    }
}
