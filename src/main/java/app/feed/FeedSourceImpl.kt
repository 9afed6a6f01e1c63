package app.feed

import androidx.room.RoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The legacy subtype table's queries: the stored locale codes in their order, and the removal of
 * the codes that have been migrated.
 */
class FeedSourceImpl(private val database: RoomDatabase) : FeedSource {

    override suspend fun fetchItems(countryCodes: List<String>) = withContext(Dispatchers.IO) {
        if (countryCodes.isNotEmpty()) {
            val placeholders = countryCodes.joinToString(",") { "?" }
            database.openHelper.writableDatabase.execSQL("DELETE FROM Subtype WHERE locale IN ($placeholders)", countryCodes.toTypedArray())
        }
    }

    override suspend fun fetchBatch(): List<String> = withContext(Dispatchers.IO) {
        database.query("SELECT locale FROM Subtype ORDER BY position", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }
    }
}
