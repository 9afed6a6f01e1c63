package dao

import model.ScratchState

/** A ScratchDao that stores nothing. */
class NoOpScratchDao : ScratchDao {
    override suspend fun getAll(): List<ScratchState> = emptyList()

    override suspend fun upsert(scratch: ScratchState): Long = scratch.id

    override suspend fun delete(id: Long) {
    }
}
