package com.wellaro.android.keyboard.settings.languages.db

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The Room implementation of [SubtypeDAO] (in the shape Room generates), on the "input_methods" table. */
class SubtypeDAO_Impl(private val db: RoomDatabase) : SubtypeDAO {

    // Recomputed whenever a write to the table ends its transaction.
    override fun getAll(): LiveData<List<Subtype>> =
        db.invalidationTracker.createLiveData(arrayOf("input_methods"), false) {
            db.query("SELECT * from input_methods ORDER BY position ASC", null).use { cursor ->
                List(cursor.count) {
                    cursor.moveToNext()
                    Subtype(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4) != 0,
                        cursor.getString(5), cursor.getInt(6), cursor.getInt(7) != 0)
                }
            }
        }

    override suspend fun insertAll(subtype: Array<Subtype>) = write {
        subtype.forEach { bind(db.compileStatement("INSERT OR IGNORE INTO `input_methods` (`locale`,`mode`,`nameResId`,`iconResId`,`isAsciiCapable`,`extraValue`,`position`,`hasDictionary`) VALUES (?,?,?,?,?,?,?,?)"), it).use { s -> s.executeInsert() } }
    }

    override suspend fun update(subtypeList: List<Subtype>) = write {
        subtypeList.forEach {
            val statement = bind(db.compileStatement("UPDATE OR ABORT `input_methods` SET `locale` = ?,`mode` = ?,`nameResId` = ?,`iconResId` = ?,`isAsciiCapable` = ?,`extraValue` = ?,`position` = ?,`hasDictionary` = ? WHERE `locale` = ?"), it)
            statement.bindString(9, it.locale)
            statement.use { s -> s.executeUpdateDelete() }
        }
    }

    override suspend fun delete(subtype: Subtype) = write {
        val statement = db.compileStatement("DELETE FROM `input_methods` WHERE `locale` = ?")
        statement.bindString(1, subtype.locale)
        statement.use { s -> s.executeUpdateDelete() }
    }

    private suspend fun write(block: () -> Unit) = withContext(Dispatchers.IO) { db.runInTransaction(Runnable(block)) }

    private fun bind(statement: SupportSQLiteStatement, subtype: Subtype): SupportSQLiteStatement = statement.apply {
        bindString(1, subtype.locale)
        bindString(2, subtype.mode)
        bindLong(3, subtype.nameResId.toLong())
        bindLong(4, subtype.iconResId.toLong())
        bindLong(5, if (subtype.isAsciiCapable) 1 else 0)
        bindString(6, subtype.extraValue)
        bindLong(7, subtype.position.toLong())
        bindLong(8, if (subtype.hasDictionary) 1 else 0)
    }
}
