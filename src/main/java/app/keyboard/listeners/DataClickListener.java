/*
 * Routes a view click to one of three handlers chosen by kind, each casting first and second to
 * the pair of objects that handler needs. Kind 0 hands a video result to the preview's listener as
 * a link to send. Kind 1 passes a language item to its view holder's click handling. Any other
 * kind reports an alert's id and replacement as an applied suggestion. The pair is fixed at
 * construction, so one instance serves one row or button.
 */
package app.keyboard.listeners;

import android.view.View;

import app.languages.adapter.LanguageViewHolder;
import app.language3.BaseLanguageItem;
import app.language4.LanguageItem;
import app.zalbefen.RevisionCardHolder;

import kotlin.jvm.internal.Intrinsics;
import lazy.Lazy2;
import zalbefen.ZalbeFenData;

public final class DataClickListener implements View.OnClickListener {
    // Selects which of the click actions below runs.
    public final int kind;
    /**
     * Both slots are untyped and kind picks the cast, so a kind paired with the wrong objects
     * fails with a ClassCastException only when the view is clicked.
     */
    public final Object first;
    public final Object second;

    public DataClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 or 1 reaches the default branch.
        switch (kind) {
            case 0: {
                VideoPreviewView preview = (VideoPreviewView) first;
                ThemedContent.VideoContent video = (ThemedContent.VideoContent) second;
                Intrinsics.checkNotNullParameter(preview, "this$0");
                // Each check throws, naming the captured value, if that value is null, so no
                // listener is called with a missing argument.
                Intrinsics.checkNotNullParameter(video, "$videoResult");
                VideoPreviewView.PreviewListener listener = preview.listener;
                // A preview with no listener set ignores the click and the video is not sent.
                if (listener != null) {
                    listener.onSendLink(video);
                }
                return;
            }
            case 1: {
                LanguageViewHolder holder = (LanguageViewHolder) first;
                LanguageItem item = (LanguageItem) second;
                Lazy2 boldTypeface = LanguageViewHolder.boldTypeface;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$data");
                // The item is passed as its base type, so the holder's handler sees it only as a
                // BaseLanguageItem.
                holder.handleClick((BaseLanguageItem) item);
                return;
            }
            default: {
                RevisionCardHolder holder = (RevisionCardHolder) first;
                ZalbeFenData.AlertData alertData = (ZalbeFenData.AlertData) second;
                int defaultValue = RevisionCardHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(alertData, "$alertData");
                // holder.listener is used without a null check, so it must be set before the row
                // can be clicked.
                holder.listener.onSuggestionApplied(alertData.alertId, alertData.replacement);
                return;
            }
        }
    }
}
