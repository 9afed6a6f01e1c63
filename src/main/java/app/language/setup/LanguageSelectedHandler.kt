/*
 * Reacts to DownloadState events for one language by updating the setup fragment's language list.
 * It does nothing until that list has an adapter.
 */
package app.language.setup

import app.language2.DownloadState
import app.language3.LanguageDownloadUpdater
import app.language3.LanguageListAdapter
import app.language4.LanguageItem

class LanguageSelectedHandler(private val fragment: SetupLanguageFragment) {

    suspend operator fun invoke(language: DownloadState) {
        // Returns early while the list has no adapter, so events that arrive before the list is
        // set up are dropped.
        val adapter = fragment.binding.viewLanguages.binding.list.adapter as LanguageListAdapter? ?: return

        when (language) {
            is DownloadState.Finished -> {
                // A finished download hands that language's later row updates to a
                // LanguageDownloadUpdater, registered under the language code.
                adapter.languagesViewListener.observe(language.language.languageCode,
                    LanguageDownloadUpdater(language.language, adapter))
            }
            is DownloadState.ProgressUpdate -> {
                // Linear scan that stops at the first LanguageDto whose code matches, so at most
                // one row is rebound; other item kinds are skipped.
                for (i in adapter.items.indices) {
                    val item = adapter.items[i]
                    if (item is LanguageItem.LanguageDto && item.languageCode == language.language.languageCode) {
                        adapter.notifyItemChanged(i)
                        break
                    }
                }
            }
            else -> {}
        }
    }
}
