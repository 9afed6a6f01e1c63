package topbar

import android.view.View
import app.suggestions.TopBarAction
import kotlinx.coroutines.withContext

suspend fun TopBarManager.onAction(action: TopBarAction) {
    // Views are touched below, so every branch runs on the main dispatcher.
    withContext(dispatchers.main()) {

        when (action) {
            is TopBarAction.UpdatePredictions -> {

                val predictionsBar = topBarView.binding.predictionsBar
                // Made visible only if not already shown before its content is replaced.
                if (!predictionsBar.isShown) {
                    predictionsBar.visibility = View.VISIBLE
                }
                predictionsBar.setPredictions(action.predictions)
                // The trace ends once the predictions have been handed to the bar.
                performanceMonitor.stopTrace("PREDICTIONS_DISPLAY")
            }

            is TopBarAction.UpdateSynonyms -> {

                val synonymsBar = topBarView.binding.synonymsBar
                if (!synonymsBar.isShown) {
                    synonymsBar.visibility = View.VISIBLE
                }
                synonymsBar.setSynonyms(action.synonyms)
            }


            is TopBarAction.TransitionToPredictions -> {

                setPredictions(action.predictions)
            }

            is TopBarAction.TransitionToSynonyms -> {
                setSynonyms(action.synonyms)
            }

            is TopBarAction.ShowAlert -> {

                showAlert(action.alert)
            }

            is TopBarAction.UpdateAlert -> {

                // Updating an alert uses the same path as showing one.
                showAlert(action.alert)
            }

            is TopBarAction.RefreshPredictions -> {
                showPredictionsBar()
            }

            is TopBarAction.ClearPredictions -> {
                clearTopBar()
            }
            is TopBarAction.IdleState -> {

            }
        }
    }
}
