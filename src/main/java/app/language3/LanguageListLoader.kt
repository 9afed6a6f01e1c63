/*
 * Handles the map of local resources, keyed by language code, for one language row. It passes
 * every other code with the same base language to the listener's transform, resets the matching
 * group to ONLINE, then marks this item DOWNLOADED and redraws it.
 */
package app.language3

import app.language2.LanguageSource
import app.language4.LanguageItem
import java.util.Locale

internal class LanguageListLoader(
    private val owner: LanguageListAdapter,
    private val item: LanguageItem.LanguageDto,
    private val position: Int
) : Function1<Map<String, LanguageSource.LocalLanguageResource>?, Unit> {

    override fun invoke(result: Map<String, LanguageSource.LocalLanguageResource>?) {
        if (result != null) {
            // For example, with language "de" and code "de-AT", the key "de-DE" passes both
            // filters while "de-AT" and "fr-FR" do not.
            val others = result.keys.filter { Locale.forLanguageTag(
                it
            ).language == item.language.lowercase(
                Locale.ROOT
            ) }.filter { it != item.languageCode }
            others.forEach {
                owner.languagesViewListener.transform(it)
            }
        }
        owner.items.filterIsInstance<LanguageGroupItem>().firstOrNull { it.region == item.language }?.languages?.forEach { it.state = 
            LanguageItem.LanguageDto.LanguageState.ONLINE }
        item.state = LanguageItem.LanguageDto.LanguageState.DOWNLOADED
        item.currentLayout = result?.get(item.languageCode)?.defaultLayout
        // A null map or a missing entry leaves an empty layout list and a null current layout.
        item.layouts = result?.get(item.languageCode)?.layouts ?: emptyList()
        owner.refreshItem(position)
    }
}
