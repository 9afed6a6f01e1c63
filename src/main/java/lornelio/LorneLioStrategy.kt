/*
 * Emoji search contract: init loads data, and search maps a query to ids.
 */
package lornelio

interface LorneLioStrategy {
    fun search(searchQuery: String): Set<Int>
    suspend fun init()
}
