package com.wellaro.widget.ui.scratchpad.database

import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.ScratchDao

/**
 * Room database for scratches. Subclasses decide which ScratchDao callers get.
 */
abstract class ScratchDatabase : RoomDatabase() {

    // Reuses the database's existing open helper instead of building a new one.
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper = openHelper

    abstract fun getScratchDao(): ScratchDao
}
