package app.languages.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.language3.BaseLanguageItem
import com.wellaro.android.keyboard.R

/** Lets the user pick one of a downloaded language's keyboard layouts. */
class LanguageMenuDialog(
    private val context: Context,
    private val item: BaseLanguageItem,
    private val listener: LanguageDialogListener,
) {
    interface LanguageDialogListener {
        fun onLayoutSelected(data: BaseLanguageItem, title: String?)
    }

    fun show() {
        val layouts = item.aliases
        var checked = layouts.indexOf(item.title)
        AlertDialog.Builder(context)
            .setTitle(item.getLocalizedName(context))
            .setSingleChoiceItems(layouts.toTypedArray(), checked) { _, which -> checked = which }
            .setPositiveButton(R.string.language_layout_save) { _, _ ->
                listener.onLayoutSelected(item, layouts.getOrNull(checked))
            }
            .setNegativeButton(R.string.language_layout_cancel, null)
            .show()
    }
}
