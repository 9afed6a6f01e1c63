/*
 * RxJava consumer that stores a download progress value on a language item and tells the list
 * adapter to redraw that item's row at the position fixed at construction.
 */
package app.media2;

import androidx.recyclerview.widget.RecyclerView;

import app.language3.LanguageListAdapter;

import app.language4.LanguageItem;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageSelectionConsumer implements Consumer<Object> {
    public final Object language;
    public final Object owner;
    public final int position;

    public LanguageSelectionConsumer(int position, Object language, Object owner) {
        this.language = language;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void accept(Object progress) {
        LanguageItem.LanguageDto languageDto = (LanguageItem.LanguageDto) this.language;
        // Only notifyItemChanged is called on the adapter, so the base RecyclerView adapter type
        // suffices.
        RecyclerView.Adapter<?> adapter = (LanguageListAdapter) this.owner;
        int changedPosition = this.position;
        LanguageItem.LanguageHeader languageHeader = LanguageListAdapter.ENABLED_HEADER;
        Intrinsics.checkNotNullParameter(languageDto, "$language");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The cast fails unless progress is an Integer or null.
        languageDto.setDownloadProgress((Integer) progress);
        // The row refresh comes after the progress is stored, so the rebound item carries the new
        // value.
        adapter.notifyItemChanged(changedPosition);
    }

    public final void invoke(Object listener) {
        listener.getClass();
    }
}
