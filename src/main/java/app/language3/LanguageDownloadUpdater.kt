/*
 * Receives the local resource of a downloaded language, fills in its layout data and moves the
 * language into the adapter's list as a downloaded entry. It changes owner.items directly and
 * reports each removal and insertion with a range notification. The notifications come in the same
 * order as the changes, so the positions they report match the list at each step.
 */
package app.language3

import app.language2.LanguageSource
import app.language4.LanguageItem
import java.util.Date
import java.util.Locale

internal class LanguageDownloadUpdater(
    private val item: LanguageItem.LanguageDto,
    private val owner: LanguageListAdapter
) : Function1<LanguageSource.LocalLanguageResource?, Unit> {

    override fun invoke(info: LanguageSource.LocalLanguageResource?) {
        // If the resource is null the existing layouts are kept. A current layout that is already
        // set is never replaced.
        item.layouts = info?.layouts ?: item.layouts
        item.currentLayout = item.currentLayout ?: info?.defaultLayout

        // Replace the language's row with the downloaded item at its new position
        val languageIndex = owner.items.indexOfFirst { it is BaseLanguageItem && it.region == item.language }
        // If no row matches the language, the list is left as it is.
        if (languageIndex >= 0 ) {
            owner.items.removeAt(languageIndex)
            owner.notifyItemRangeRemoved(languageIndex, 1)
            // The search runs after the removal, so an older entry with the same code can be
            // dropped once the new copy is in.
            val previousItem = owner.items.filterIsInstance<BaseLanguageItem>().firstOrNull { it.languageCode == item.languageCode }
            // English goes just after the "your" header if it exists, otherwise just after the
            // enabled header. Other non-recommended languages go after the last downloaded row,
            // for example at 5 when that row is at 4. Recommended languages take the other
            // header's index and so sit just before it.
            val insertIndex = when {
                Locale.forLanguageTag(item.languageCode).language == "en" -> {
                    (if (owner.items.contains(LanguageListAdapter.YOUR_HEADER))
                        owner.items.indexOf(LanguageListAdapter.YOUR_HEADER)
                    else
                        owner.items.indexOf(LanguageListAdapter.ENABLED_HEADER)) + 1
                }
                item.kind != LanguageItem.LanguageDto.LanguageKind.RECOMMENDED -> {
                    owner.items.indexOfLast { it is BaseLanguageItem && it.isDownloaded } + 1
                }
                else -> {
                    owner.items.indexOf(LanguageListAdapter.OTHER_HEADER)
                }
            }
            owner.items.add(
                insertIndex,
                item.copy(
                    state = LanguageItem.LanguageDto.LanguageState.DOWNLOADED,
                    downloadTime = Date()
                )
            )
            owner.notifyItemRangeInserted(insertIndex, 1)
            previousItem?.let {
                // The index is read before the removal so the notification reports the position
                // the row actually had.
                val index = owner.items.indexOf(it)
                owner.items.remove(it)
                owner.notifyItemRangeRemoved(index,1)
            }
        }

    }
}
