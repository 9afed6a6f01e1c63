/*
 * Callback for a language load: it hands the result map, which may be null, to a
 * DialectMatchHandler scheduled on the language manager, together with the setup state and locale.
 */
package app.language.setup

import languages.LanguageDownloader.RemoteLanguageResource
import java.util.Locale

internal class PendingLocaleSubmit(
    private val state: LanguageSetupState,
    private val locale: Locale
) : (Map<String, RemoteLanguageResource>?) -> Unit {
    override fun invoke(result: Map<String, RemoteLanguageResource>?) {
        state.languagesManager.schedule(DialectMatchHandler(result, state, locale))
    }
}
