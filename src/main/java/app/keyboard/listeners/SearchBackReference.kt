/*
 * Back-click handler bound to a SearchController. It clears the search, closes the bar, hides
 * status and preview, then tells the listener, if any, that the search was cancelled.
 */
package app.keyboard.listeners

import kotlin.jvm.internal.FunctionReference

class SearchBackReference(receiver: SearchController) : FunctionReference(0, receiver, SearchController::class.java, "onSearchBackClicked", "onSearchBackClicked()V", 0), () -> Any? {
    override fun invoke() {
        val controller = receiver as SearchController
        controller.clearSearch()
        controller.closeSearchBar()
        controller.hideStatusAndPreview()
        controller.listener?.onSearchCancel()
    }
}
