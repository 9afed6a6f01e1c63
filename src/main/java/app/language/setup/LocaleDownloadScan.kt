/*
 * When no current locale is set, this asks the language manager to load languages once for each
 * English entry in the locale list. Each request carries a callback bound to that entry's locale.
 */
package app.language.setup

import com.wellaro.host.setup.SetupViewModel
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

internal class LocaleDownloadScan(private val viewModel: SetupViewModel) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        with(viewModel.languageSetup) {
            if (languagesManager.currentLocale == null) {
                for (idx in 0 until localeList.size()) {
                    // Null and non-English entries are skipped. For example, a list of de-DE,
                    // en-GB, en-US triggers two loads, one for en-GB and one for en-US.
                    localeList.get(idx)
                        ?.takeIf { it.language == Locale.ENGLISH.language }
                        ?.let {
                            languagesManager.loadLanguages(
                                PendingLocaleSubmit(
                                    this,
                                    locale = it
                                )
                            )
                        }
                }
            }
        }
    }
}
