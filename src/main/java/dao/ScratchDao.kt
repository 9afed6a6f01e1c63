package dao

import model.ScratchState

/** The scratches stored in the scratch database. */
interface ScratchDao {
    /** Every scratch, the most recently changed first. */
    suspend fun getAll(): List<ScratchState>

    /** Stores the scratch: a new row when its id is 0, else the row of its id. Returns its id. */
    suspend fun upsert(scratch: ScratchState): Long

    suspend fun delete(id: Long)
}
