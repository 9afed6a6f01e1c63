package dbq

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Disk-backed queue: each item is a blob of one type in a named queue, kept until it is deleted,
 * so events survive process death until they are uploaded.
 */
class DbqClient(context: Context, name: String = "dbq.db") {

    /** One stored item. */
    class Item(val id: Long, val timestamp: Long, val userId: String, val data: ByteArray, val type: String)

    private val helper = object : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE items (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, " +
                    "user_id TEXT NOT NULL, data BLOB NOT NULL, type TEXT NOT NULL, queue TEXT NOT NULL)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    fun insert(timestamp: Long, userId: String, data: ByteArray, type: String, queue: String): Long {
        val values = ContentValues().apply {
            put("timestamp", timestamp)
            put("user_id", userId)
            put("data", data)
            put("type", type)
            put("queue", queue)
        }
        return helper.writableDatabase.insertOrThrow("items", null, values)
    }

    /** The oldest items of [type] in [queue], at most [limit]. */
    fun fetch(queue: String, type: String, limit: Int): List<Item> =
        helper.readableDatabase.query(
            "items", arrayOf("id", "timestamp", "user_id", "data", "type"),
            "queue = ? AND type = ?", arrayOf(queue, type), null, null, "id", limit.toString()
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(Item(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getBlob(3), cursor.getString(4)))
                }
            }
        }

    fun delete(id: Long) {
        helper.writableDatabase.delete("items", "id = ?", arrayOf(id.toString()))
    }

    fun count(queue: String): Int =
        helper.readableDatabase.rawQuery("SELECT COUNT(*) FROM items WHERE queue = ?", arrayOf(queue)).use {
            it.moveToFirst()
            it.getInt(0)
        }
}
