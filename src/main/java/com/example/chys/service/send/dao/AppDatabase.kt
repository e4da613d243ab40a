/*
 * Declares the Room database for the three event entities at version 1, exposing a single DAO.
 */
package com.example.chys.service.send.dao

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [CrossEventEntity::class, BindEventEntity::class, FailEventEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun eventsDao(): EventsDao
}
