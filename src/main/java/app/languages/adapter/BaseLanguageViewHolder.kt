/*
 * Base for language list rows: subclasses bind a LanguageItem, and the translation flag defaults
 * to false.
 */
package app.languages.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.language4.LanguageItem

abstract class BaseLanguageViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: LanguageItem)

    open fun needsTranslation(): Boolean = false
}
