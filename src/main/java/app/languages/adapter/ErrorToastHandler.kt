package app.languages.adapter

import android.widget.Toast
import com.wellaro.languages.adapter.LanguageData

/**
 * Only shows the toast; item state and the row are left unchanged.
 */
class ErrorToastHandler(private val holder: LanguageViewHolder) : (LanguageData, String) -> Unit {
    override fun invoke(p1: LanguageData, errorMessageRes: String) {
        Toast.makeText(holder.itemView.context, errorMessageRes, Toast.LENGTH_LONG).show()
    }
}
