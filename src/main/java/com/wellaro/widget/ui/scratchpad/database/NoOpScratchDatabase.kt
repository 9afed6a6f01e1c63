/*
 * A ScratchDatabase whose DAO is a NoOpScratchDao and whose clearAllTables does nothing; only its
 * invalidation tracker names any tables.
 */
package com.wellaro.widget.ui.scratchpad.database

import androidx.room.InvalidationTracker
import dao.NoOpScratchDao
import dao.ScratchDao
import text.constants.StringHolder

class NoOpScratchDatabase : ScratchDatabase() {

    /**
     * Created once per instance, so getScratchDao returns the same object on every call.
     */
    private val noOpScratchDao = NoOpScratchDao()

    override fun createInvalidationTracker(): InvalidationTracker {
        // The two empty maps give the tracker no shadow tables and no view-to-table mappings.
        return InvalidationTracker(
            this,
            emptyMap(),
            emptyMap(),
            *arrayOf(StringHolder.TABLE_NAME, StringHolder.TABLE_NAME)
        )
    }

    override fun getScratchDao(): ScratchDao = noOpScratchDao

    override fun clearAllTables() {
    }
}
