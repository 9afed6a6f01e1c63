package topbar

import app.suggestions.PredictionAction
import clipboard.TopBarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes upstream actions to the collector only while the top bar is free to show them.
 */
class FilteredTopBarFlow(private val actionsFlow: Flow<PredictionAction>, private val topBarPresenter: TopBarPresenter) :
    Flow<PredictionAction> {

    override suspend fun collect(collector: FlowCollector<PredictionAction>) {
        actionsFlow.collect(
            FilteredTopBarCollector(
                collector,
                topBarPresenter
            )
        )
    }

    // Drops values while a prompt is displayed or the clipboard panel is active.
    class FilteredTopBarCollector<T>(private val delegate: FlowCollector<T>,private val topBarPresenter: TopBarPresenter) : FlowCollector<T> {
        override suspend fun emit(value: T) {

            // && binds tighter than ||, so a displayed prompt alone blocks values. The panel
            // blocks them only when it is dark-themed and the state is not Hidden.
            val showingClipboardPanel =
                topBarPresenter.topBarView.let { it.promptView?.isDisplayed == true || it.clipboardPanel?.isDarkTheme == true && topBarPresenter.clipboardTopBarManager.scope.value !is TopBarState.Hidden }


            // Blocked values are discarded, not buffered.
            if (!showingClipboardPanel) {
                delegate.emit(value)
            }
        }
    }
}
