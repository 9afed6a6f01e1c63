/*
 * Label-click handler bound to a SearchController. It clears the search, swaps the search icon for
 * the search bar, hides status and preview, then reports focus to the listener.
 */
package app.keyboard.listeners

import android.view.View
import kotlin.jvm.internal.FunctionReference

class SearchLabelReference(receiver: SearchController) : FunctionReference(0, receiver, SearchController::class.java, "onSearchLabelClicked", "onSearchLabelClicked()V", 0), () -> Any? {
    override fun invoke() {
        val controller: SearchController = receiver as SearchController
        controller.clearSearch();
        // If binding is null the views are left alone, but the search is still cleared and the
        // listener still notified.
        controller.binding?.let {
            with(it) {
                searchIcon.visibility = View.GONE
                with(searchBar) {
                    visibility = View.VISIBLE
                    // Focus is requested on a later pass of the message queue, after the bar has
                    // been made visible.
                    post {
                        requestFocus()
                    }
                }
            }
        }
        controller.hideStatusAndPreview()
        controller.listener?.onSearchFocus()
    }
}
