/*
 * Holds the three queues of pending events (cross, binding, fail), each with an insert, a read of
 * every row and a delete by key list, all suspending. A caller can read all rows, send them, then
 * delete by the ids it read, so rows inserted between the read and the delete have other keys and
 * stay queued.
 */
package com.example.chys.service.send.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface EventsDao {
    @Insert
    suspend fun insertCross(event: CrossEventEntity)

    @Insert
    suspend fun insertBinding(event: BindEventEntity)

    @Insert
    suspend fun insertFail(event: FailEventEntity)

    @Query("SELECT * FROM CrossEventEntity")
    suspend fun getAllCross(): List<CrossEventEntity>

    @Query("SELECT * FROM BindEventEntity")
    suspend fun getAllBinding(): List<BindEventEntity>

    @Query("SELECT * FROM FailEventEntity")
    suspend fun getAllFail(): List<FailEventEntity>

    /**
     * Deletes only the given keys and leaves every other row in the table.
     */
    @Query("DELETE FROM CrossEventEntity WHERE id in (:idList)")
    suspend fun deleteCross(idList: List<Long>)

    @Query("DELETE FROM BindEventEntity WHERE id in (:idList)")
    suspend fun deleteBinding(idList: List<Long>)

    @Query("DELETE FROM FailEventEntity WHERE id in (:idList)")
    suspend fun deleteFail(idList: List<Long>)
}
