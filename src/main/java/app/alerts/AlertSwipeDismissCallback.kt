/*
 * Turns a swipe-dismiss of the alert suggestion view into a report to that view's interaction
 * listener; nothing is sent when no listener is set.
 */
package app.alerts

import android.view.View

import com.wellaro.service.topbar.alert.AlertSwipeToDismissBehavior
import com.wellaro.service.topbar.alert.AlertsSuggestionView

internal class AlertSwipeDismissCallback(private val suggestionView: AlertsSuggestionView) :
  AlertSwipeToDismissBehavior.OnDismissListener {

  /**
   * The first suggestion is reported, with its first replacement text as the word.
   */
  override fun onDismissed(view: View) {
    // Reads the event the view holds at the moment of dismissal.
    suggestionView.currentViewEvent.firstSuggestion.let { suggestion ->
      suggestionView.interactionListener?.onSuggestionApplied(
        suggestion.suggestionId,
        suggestion.getFirstReplacementText()
      )
    }
  }

  override fun onDragStateChanging() {
  }
}
