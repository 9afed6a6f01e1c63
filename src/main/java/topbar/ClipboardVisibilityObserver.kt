/*
 * Updates the top bar's clipboard chip for each new TopBarState. A Hidden state hides the
 * clipboard panel and re-applies the presenter's current state. Any other state reads the
 * clipboard status as it is at that moment. Only a non-empty Suggestion is shown: it is counted,
 * the chip is attached after the logo if it is detached, the chip is given the text, and the rest
 * of the top bar is cleared.
 */
package topbar

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import clipboard.ClipboardStatus
import clipboard.TopBarState
import com.wellaro.tracking.gnar.manager.GnarEventKey

class ClipboardVisibilityObserver(private val topBarManager: TopBarPresenter) {
    suspend operator fun invoke(it: TopBarState) {
        if (it is TopBarState.Hidden) {
            // Clear clipboard panel
            with(topBarManager.topBarView) {
                hideClipboardPanel()
            }
            topBarManager.apply {
               updateState(stateManager.currentState())
            }
        } else {
            when (val status = topBarManager.clipboardTopBarManager.clipboardManager.state.value) {
                is ClipboardStatus.Suggestion -> {
                    // An empty suggestion is not counted as shown and does not change the bar.
                    status.clipboardSuggestion.takeIf { it.isNotEmpty() }?.let {
                        topBarManager.gnarTracker.incrementCounter(GnarEventKey.CLIPBOARD_SHOWN)
                        // show the clipboard suggestion, then clear the top bar
                        with(topBarManager) {
                            topBarView.getOrCreate().run {
                                // The chip is passed to addViewEnd only when it has no parent yet,
                                // avoiding a second add.
                                if (parent == null) {
                                    binding.root.visibility = View.VISIBLE
                                    // Background visibility and dark styling are set only on the
                                    // first attach, not on later text updates.
                                    darkTheme = true
                                    topBarView.binding.root.addViewEnd(this, topBarView.binding.wellaroLogo.id to ConstraintSet.END)
                                }
                                setSuggestionText(status.clipboardSuggestion)
                            }
                            clearTopBar()
                        }
                    }
                }
                else -> {
                    // no-op
                }
            }
        }
    }
}
