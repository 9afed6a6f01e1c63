package app.alerts

import android.view.View
import com.wellaro.service.topbar.alert.AlertsSuggestionView

/**
 * A long press on the top card opens the options of its suggestion.
 */
class TopLongClickListener(private val view: AlertsSuggestionView) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        view.ignoreCurrentSuggestion()
        return true
    }
}
