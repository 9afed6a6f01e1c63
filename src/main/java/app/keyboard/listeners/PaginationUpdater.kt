/*
 * Binds a Category so that a Pagination alone drives controller.updatePagination, and returns that
 * call's result.
 */
package app.keyboard.listeners

class PaginationUpdater(
    val controller: SearchController,
    val content: Category
) : (Pagination) -> Any? {
    override fun invoke(pagination: Pagination): Any? {
        return controller.updatePagination(content, pagination)
    }
}
