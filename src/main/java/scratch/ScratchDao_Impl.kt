package scratch

import androidx.room.RoomDatabase
import dao.ScratchDao
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ScratchState

/** The Room implementation of [ScratchDao] (in the shape Room generates), on the "Scratch" table. */
class ScratchDao_Impl(private val db: RoomDatabase) : ScratchDao {

    override suspend fun getAll(): List<ScratchState> = withContext(Dispatchers.IO) {
        db.query("SELECT id, text, createdAt, modifiedAt FROM Scratch ORDER BY modifiedAt DESC, id DESC", null).use { cursor ->
            List(cursor.count) {
                cursor.moveToNext()
                ScratchState(cursor.getLong(0), cursor.getString(1), Date(cursor.getLong(2)), Date(cursor.getLong(3)))
            }
        }
    }

    override suspend fun upsert(scratch: ScratchState): Long = withContext(Dispatchers.IO) {
        db.runInTransaction<Long> {
            db.compileStatement(
                if (scratch.id == 0L) "INSERT INTO Scratch (text, createdAt, modifiedAt) VALUES (?, ?, ?)"
                else "UPDATE Scratch SET text = ?, createdAt = ?, modifiedAt = ? WHERE id = ?"
            ).use { statement ->
                statement.bindString(1, scratch.text)
                statement.bindLong(2, scratch.createdAt.time)
                statement.bindLong(3, scratch.modifiedAt.time)
                if (scratch.id == 0L) {
                    statement.executeInsert()
                } else {
                    statement.bindLong(4, scratch.id)
                    statement.executeUpdateDelete()
                    scratch.id
                }
            }
        }
    }

    override suspend fun delete(id: Long) = withContext(Dispatchers.IO) {
        db.compileStatement("DELETE FROM Scratch WHERE id = ?").use { statement ->
            statement.bindLong(1, id)
            statement.executeUpdateDelete()
        }
        Unit
    }
}
