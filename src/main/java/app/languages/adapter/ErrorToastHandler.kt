/*
 * A function value that shows the error message as a long toast in the holder's context and
 * ignores the item argument.
 */
package app.languages.adapter

import android.widget.Toast
import app.language3.BaseLanguageItem

class ErrorToastHandler(private val holder: LanguageViewHolder) : (BaseLanguageItem, String) -> Unit {
    override fun invoke(item: BaseLanguageItem, errorMessageRes: String) {
        Toast.makeText(holder.itemView.context, errorMessageRes, Toast.LENGTH_LONG).show()
    }
}
