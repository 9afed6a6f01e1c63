package app.languages.adapter

import com.wellaro.languages.adapter.LanguageData

/**
 * Forwards a download error to the holder, which toasts and resets the item.
 */
class DownloadErrorAdapter(private val holder: LanguageViewHolder) : (LanguageData, String) -> Unit {
    override fun invoke(p1: LanguageData, p2: String) {
        holder.handleDownloadError(p1, p2)
    }
}
