package app.download

import android.content.Context
import app.language3.BaseLanguageItem
import app.language3.LanguageListAdapter
import io.reactivex.functions.Consumer

/** Hands a failed language download to the row's error callback with the failure's message. */
class DownloadErrorHandler(
    private val onError: (BaseLanguageItem, String?) -> Unit,
    private val item: BaseLanguageItem,
    private val adapter: LanguageListAdapter,
    private val context: Context,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        onError(item, error.message)
    }
}
