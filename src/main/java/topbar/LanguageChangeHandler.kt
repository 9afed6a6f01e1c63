package topbar

import android.view.View
import app.suggestions.SuggestEvent

suspend fun TopBarPresenter.onLanguageChanged(isEnabled: Boolean) {
    when {

        // Does nothing unless the view is attached.
        viewAttached -> {

            logoManager.run {
                if (isEnabled) {
                    activate()
                } else {
                    logoView?.hideBadges()

                    logoView?.resetGAnimation()

                }
            }

            val logo: View = topBarView.binding.wellaroLogo


            // GONE also removes the logo from layout, not only from sight.
            logo.visibility = if (isEnabled) View.VISIBLE else View.GONE

            if (!isEnabled) {
                showPredictionsBar()
                hideSynonyms()

                // The alert is dismissed before the load event is sent.
                stateManager.events.send(SuggestEvent.DismissAlertEvent)
                stateManager.events.send(SuggestEvent.LoadEvent)
            }
        }
    }
}
