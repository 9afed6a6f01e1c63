package app.media2;

import androidx.recyclerview.widget.RecyclerView;

import app.checks.NullChecks;

import app.dispatch.EventDispatcher;

import app.language3.LanguageListAdapter;

import app.language4.LanguageItem;

import app.reactive.ItemConsumer;

public final class LanguageSelectionConsumer implements EventDispatcher.Event, ItemConsumer {
    public final Object language;
    public final Object owner;
    public final int position;

    /**
     * Argument order is position, language, owner. Both objects are only cast in accept, so a
     * wrong type fails there.
     */
    public LanguageSelectionConsumer(int position, Object language, Object owner) {
        this.language = language;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void accept(Object obj) {
        LanguageItem.LanguageDto languageDto = (LanguageItem.LanguageDto) this.language;
        RecyclerView.f_2 adapter = (LanguageListAdapter) this.owner;
        int changedPosition = this.position;
        LanguageItem.LanguageHeader languageHeader = LanguageListAdapter.ENABLED_HEADER;
        NullChecks.checkParameter(languageDto, "$language");
        NullChecks.checkParameter(adapter, "this$0");
        // The cast fails unless obj is an Integer or null.
        languageDto.downloadProgress = (Integer) obj;
        // Called only after the new progress is stored on the language.
        adapter.m(changedPosition);
    }

    @Override
    public final void invoke(Object listener) {
        ((AccountBinding) listener).getClass();
    }
}
