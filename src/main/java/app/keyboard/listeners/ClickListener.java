/*
 * A click listener shared by three item views. The type picks the branch, and owner and payload
 * are cast to that branch's classes, so they must be passed as a matching pair. Type 0 sends a
 * video result through the preview's listener, 1 hands a language item to its view holder, and
 * every other type forwards an alert's edit and outcome to the card holder's listener.
 */
package app.keyboard.listeners;

import android.view.View;

import app.language3.BaseLanguageItem;
import app.languages.adapter.LanguageViewHolder;
import zalbefen.ZalbeFenData;
import app.zalbefen.RevisionCardHolder;
import app.language4.LanguageItem;

public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object payload;

    public ClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                VideoPreviewView previewView = (VideoPreviewView) this.owner;
                ThemedContent.VideoContent videoResult = (ThemedContent.VideoContent) this.payload;
                hs.k_2.f(previewView, "this$0");
                hs.k_2.f(videoResult, "$videoResult");
                VideoPreviewView.PreviewListener previewListener = previewView.listener;
                // With no listener set the click is ignored.
                if (previewListener != null) {
                    previewListener.onSendContent(videoResult);
                    return;
                }
                return;
            case 1:
                LanguageViewHolder holder = (LanguageViewHolder) this.owner;
                BaseLanguageItem data = (BaseLanguageItem) this.payload;
                ur.o_2 defaultValue = LanguageViewHolder.DEFAULT;
                hs.k_2.f(holder, "this$0");
                hs.k_2.f(data, "$data");
                // The payload is held as BaseLanguageItem but handed over as LanguageItem, so it
                // must be a LanguageItem or this cast throws.
                holder.handleClick((LanguageItem) data);
                return;
            default:
                RevisionCardHolder cardHolder = (RevisionCardHolder) this.owner;
                ZalbeFenData.AlertData alertData = (ZalbeFenData.AlertData) this.payload;
                int i2 = RevisionCardHolder.DEFAULT_VALUE;
                hs.k_2.f(cardHolder, "this$0");
                hs.k_2.f(alertData, "$alertData");
                // cardHolder.listener is used without a null check, so it must be set before
                // clicks arrive.
                cardHolder.listener.onAlertClick(alertData.edit, alertData.outcome);
                return;
        }
    }
}
