/*
 * An RxJava Action that, when run, gives the adapter's languages view listener a new
 * LanguageListLoader built from the captured adapter, language and list position. Construction
 * does nothing else, and each run makes a fresh loader. A null adapter or language throws only
 * when run is called.
 */
package app.language3;

import app.language4.LanguageItem;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;

public final class LanguageSwitchTask implements Action {
    public final LanguageListAdapter owner;
    public final LanguageItem.LanguageDto language;
    public final int position;

    public LanguageSwitchTask(LanguageListAdapter languageListAdapter, LanguageItem.LanguageDto languageDto, int position) {
        this.owner = languageListAdapter;
        this.language = languageDto;
        this.position = position;
    }

    @Override
    public final void run() {
        LanguageListAdapter languageListAdapter = this.owner;
        LanguageItem.LanguageDto languageDto = this.language;
        int position = this.position;
        Intrinsics.checkNotNullParameter(languageListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(languageDto, "$language");
        languageListAdapter.getLanguagesViewListener().setListener(new LanguageListLoader(languageListAdapter, languageDto, position));
    }
}
