package app.keyboard.listeners

/**
 * Binds the query so later pages repeat the same search given only a new Pagination.
 */
class SearchResultsUpdater(
    val controller: SearchController,
    val query: String
) : (Pagination) -> Any? {
    override fun invoke(p1: Pagination): Any? {
        return controller.requestSearch(query, p1)
    }
}
