/*
 * Undoes the view-side wiring of the setup. It animates any prompt to swiped-up, drops the prompt
 * and logo references, hides the clipboard panel and unregisters the clipboard listener. Coroutine
 * collections are not touched here; they end with their scope.
 */
package topbar

import com.wellaro.android.keyboard.R

class TopBarTeardown(private val topBarPresenter: TopBarPresenter) : () -> Unit {
    override fun invoke() {
        val topBarView = topBarPresenter.topBarView

        topBarView.promptView?.root?.transitionToState(R.id.swiped_up)
        // Clearing this reference stops the prediction filter from treating an old prompt as
        // displayed.
        topBarView.promptView = null


        topBarView.wellaroLogo = null

        topBarView.hideClipboardPanel()

        val clipboardTopBarManager = topBarPresenter.clipboardTopBarManager
        val clipboardManager = clipboardTopBarManager.clipboardManager
        clipboardManager.systemClipboard?.removePrimaryClipChangedListener(clipboardManager)
    }
}
