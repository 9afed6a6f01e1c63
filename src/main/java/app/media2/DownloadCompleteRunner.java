/*
 * RxJava action run when a language download completes: it marks the language as downloaded and
 * asks the adapter's view listener to observe that language code with an updater tied to the same
 * item and adapter. invoke only checks that the listener is non-null, in either mode.
 */
package app.media2;

import app.language3.LanguageDownloadUpdater;
import app.language3.LanguageListAdapter;
import app.language4.LanguageItem;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadCompleteRunner implements Action {
    public final int mode;
    public final Object downloadingLanguage;
    public final Object adapter;

    public DownloadCompleteRunner(int flags, Object _message, Object toConsumest) {
        mode = flags;
        downloadingLanguage = _message;
        adapter = toConsumest;
    }

    public final void invoke(Object listener) {
        switch (mode) {
            case 0:
                {
                    listener.getClass();
                    return;
                }
            default:
                {
                    listener.getClass();
                    return;
                }
        }
    }

    @Override
    public final void run() {
        LanguageItem.LanguageDto languageDto = (LanguageItem.LanguageDto) downloadingLanguage;
        LanguageListAdapter languageListAdapter = (LanguageListAdapter) adapter;
        LanguageItem.LanguageHeader languageHeader = LanguageListAdapter.ENABLED_HEADER;
        // Kotlin null checks on the captured item and adapter throw under these names before any
        // state changes.
        Intrinsics.checkNotNullParameter(languageDto, "$downloadingLanguage");
        Intrinsics.checkNotNullParameter(languageListAdapter, "this$0");
        languageDto.setState(LanguageItem.LanguageDto.LanguageState.DOWNLOADED);
        // The item's state is already DOWNLOADED when the updater is created.
        languageListAdapter.getLanguagesViewListener().observe(languageDto.getLanguageCode(), new LanguageDownloadUpdater(languageDto, languageListAdapter));
    }
}
