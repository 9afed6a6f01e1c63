/*
 * Wraps a LanguageViewHolder as a function value that forwards each download error to
 * handleDownloadError.
 */
package app.languages.adapter

import app.language3.BaseLanguageItem

class DownloadErrorAdapter(private val holder: LanguageViewHolder) : (BaseLanguageItem, String) -> Unit {
    override fun invoke(item: BaseLanguageItem, errorMessageRes: String) {
        holder.handleDownloadError(item, errorMessageRes)
    }
}
