/*
 * Operations are addressed by adapter position, so callers must pass the row's current index in
 * the adapter's list.
 */
package app.language3

import android.content.Context
import app.languages.adapter.ErrorToastHandler

/*
Actions on the language list, implemented by its adapter.
 */
interface LanguageListActions {
    fun showSaveDialog(context: Context, item: LanguageGroupItem, position: Int, errorToastHandler: ErrorToastHandler)
    fun refreshItem(position: Int)
    fun reorderLanguage(position: Int)
    /**
     * onSuccess receives an Int; onError receives the item and an optional message.
     */
    fun startDownload(
        context: Context,
        position: Int,
        item: BaseLanguageItem,
        onSuccess: (Int) -> Unit,
        onError: (BaseLanguageItem, String?) -> Unit
    )
}
