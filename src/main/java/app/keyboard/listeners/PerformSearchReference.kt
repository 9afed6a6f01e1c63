package app.keyboard.listeners

import kotlin.jvm.internal.FunctionReference

class PerformSearchReference(receiver: SearchController) : FunctionReference(1, receiver, SearchController::class.java, "performSearch", "performSearch(Ljava/lang/String;)V", 0), (String) -> Any? {
    override fun invoke(query: String) {
        val controller = receiver as SearchController
        val results = controller.results
        if (results != null) {
            // Clear the currently selected category before searching
            val selected = results.items.indexOfFirst { it.isSelected }
            // indexOfFirst gives -1 when no item is selected, and then nothing is redrawn.
            if (selected >= 0) {
                results.items[selected].isSelected = false
                results.notifyItemChanged(selected)
            }
        }
        // The updater is replaced first, so later pages follow this query instead of the previous
        // category or search.
        controller.updater = SearchResultsUpdater(controller, query)
        // Every new search resets paging with a fresh Pagination, from the first result on.
        val pagination = Pagination(controller.settings.limit, 0)
        controller.pagination = pagination
        val request = controller.requestSearch(query, pagination)
        controller.startSearch(request)
    }
}
