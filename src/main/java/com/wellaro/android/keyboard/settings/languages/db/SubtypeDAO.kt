/*
 * Room data access for input_methods rows: an observable read ordered by position, plus suspending
 * insert, update and delete.
 */
package com.wellaro.android.keyboard.settings.languages.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SubtypeDAO {

    @Query("SELECT * from input_methods ORDER BY position ASC")
    fun getAll(): LiveData<List<Subtype>>

    /**
     * Rows whose locale already exists are skipped, and the stored row is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(subtype: Array<Subtype>)

    @Update
    suspend fun update(subtypeList: List<Subtype>)

    @Delete
    suspend fun delete(subtype: Subtype)

}
