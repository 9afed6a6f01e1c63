/*
 * Binds a query so that a Pagination alone requests the matching page of that search.
 */
package app.keyboard.listeners

class SearchResultsUpdater(
    val controller: SearchController,
    val query: String
) : (Pagination) -> Any? {
    override fun invoke(pagination: Pagination): Any? {
        return controller.requestSearch(query, pagination)
    }
}
