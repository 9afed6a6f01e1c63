package app.alerts

import android.view.View
import com.wellaro.service.topbar.alert.AlertsSuggestionView

/**
 * A long press on the bottom card opens the options of the current suggestion.
 */
class BottomLongClickListener(private val view: AlertsSuggestionView) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        view.ignoreCurrentSuggestion()
        return true
    }
}
