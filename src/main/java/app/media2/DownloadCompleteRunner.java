package app.media2;

import app.checks.NullChecks;
import app.dispatch.EventDispatcher;
import app.language3.LanguageDownloadUpdater;
import app.language3.LanguageListAdapter;
import app.language4.LanguageItem;
import app.reactive.CompletionAction;

public final class DownloadCompleteRunner implements EventDispatcher.Event, CompletionAction {
    public final int mode;
    public final Object downloadingLanguage;
    public final Object adapter;

    /**
     * Argument order is mode, language, adapter. Both objects are only cast in run, so a wrong
     * type fails there.
     */
    public DownloadCompleteRunner(int flags, Object _message, Object toConsumest) {
        mode = flags;
        downloadingLanguage = _message;
        adapter = toConsumest;
    }

    @Override
    public final void invoke(Object listener) {
        switch (mode) {
            case 0:
                {
                    ((AccountBinding) listener).getClass();
                    return;
                }
            default:
                {
                    ((AccountBinding) listener).getClass();
                    return;
                }
        }
    }

    @Override
    public final void run() {
        LanguageItem.LanguageDto languageDto = (LanguageItem.LanguageDto) downloadingLanguage;
        LanguageListAdapter languageListAdapter = (LanguageListAdapter) adapter;
        LanguageItem.LanguageHeader languageHeader = LanguageListAdapter.ENABLED_HEADER;
        NullChecks.checkParameter(languageDto, "$downloadingLanguage");
        NullChecks.checkParameter(languageListAdapter, "this$0");
        languageDto.setState(LanguageItem.LanguageDto.LanguageState.DOWNLOADED);
        // A new LanguageDownloadUpdater ties this load back to this language and adapter.
        languageListAdapter.listener.loadLanguage(languageDto.languageCode, new LanguageDownloadUpdater(languageDto, languageListAdapter));
    }
}
