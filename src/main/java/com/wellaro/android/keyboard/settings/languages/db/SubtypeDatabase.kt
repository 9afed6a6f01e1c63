/*
 * Holds one process-wide Room database of Subtype rows and seeds it with the English entry when
 * the file is first created. getDatabase builds the database once under a lock. The creation
 * callback then reads the stored instance and inserts the default row on the given scope.
 */
package com.wellaro.android.keyboard.settings.languages.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.wellaro.android.keyboard.settings.languages.ENGLISH
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Database(entities = [Subtype::class], version = 1)
abstract class SubtypeDatabase : RoomDatabase() {

    abstract fun subtypeDao(): SubtypeDAO

    private class SubtypeDatabaseCallback(
        private val scope: CoroutineScope
    ) : RoomDatabase.Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // Room runs onCreate only when the database file is created; if INSTANCE is still null
            // here, no default row is inserted.
            INSTANCE?.let { database ->
                scope.launch {
                    val subtypeDao = database.subtypeDao()

                    // seed the freshly created database with the default language
                    subtypeDao.insertAll(arrayOf(ENGLISH))
                }
            }
        }
    }

    companion object {
        /**
         * Volatile so that a thread skipping the lock sees the published instance.
         */
        @Volatile
        private var INSTANCE: SubtypeDatabase? = null

        fun getDatabase(context: Context, scope: CoroutineScope): SubtypeDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                val instance: SubtypeDatabase = Room.databaseBuilder(
                    context.applicationContext,
                    SubtypeDatabase::class.java,
                    "subtype_database"
                ).addCallback(SubtypeDatabaseCallback(scope)).build()
                INSTANCE = instance
                instance
            }
        }
    }

}
