package app.feed

/**
 * Both fetches are suspend functions and must be called from a coroutine.
 */
interface FeedSource {
    suspend fun fetchItems(countryCodes: ArrayList<String>): List<FeedItemModel>
    suspend fun fetchBatch(): List<LabelTranslationModel>
}
