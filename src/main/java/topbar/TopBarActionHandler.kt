package topbar

import android.view.View
import app.suggestions.PredictionAction
import kotlinx.coroutines.withContext

suspend fun TopBarPresenter.onAction(action: PredictionAction) {
    // Views are touched below, so every branch runs on the main dispatcher.
    withContext(dispatchers.main()) {

        when (action) {
            is PredictionAction.UpdatePredictions -> {

                val predictionsBar = topBarView.binding.predictionsBar
                // Made visible only if not already shown before its content is replaced.
                if (!predictionsBar.isShown) {
                    predictionsBar.visibility = View.VISIBLE
                }
                predictionsBar.setPredictions(action.predictions)
                // The trace ends once the predictions have been handed to the bar.
                performanceMonitor.stopTrace("PREDICTIONS_DISPLAY")
            }

            is PredictionAction.UpdateSynonyms -> {

                val synonymsBar = topBarView.binding.synonymsBar
                if (!synonymsBar.isShown) {
                    synonymsBar.visibility = View.VISIBLE
                }
                synonymsBar.setSynonyms(action.synonyms)
            }


            is PredictionAction.TransitionToPredictions -> {

                setPredictions(action.predictions)
            }

            is PredictionAction.TransitionToSynonyms -> {
                setSynonyms(action.synonyms)
            }

            is PredictionAction.ShowAlert -> {

                showAlert(action.alert)
            }

            is PredictionAction.UpdateAlert -> {

                // Updating an alert uses the same path as showing one.
                showAlert(action.alert)
            }

            is PredictionAction.RefreshPredictions -> {
                showPredictionsBar()
            }

            is PredictionAction.ClearPredictions -> {
                clearTopBar()
            }
            is PredictionAction.IdleState -> {

            }
        }
    }
}
