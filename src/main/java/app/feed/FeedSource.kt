/*
 * Declares two suspending fetches: items by country codes, and a batch of strings.
 */
package app.feed

interface FeedSource {
    suspend fun fetchItems(countryCodes: List<String>)
    suspend fun fetchBatch(): List<String>
}
