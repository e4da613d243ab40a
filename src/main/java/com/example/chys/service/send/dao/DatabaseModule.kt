/*
 * Builds one Room database for the whole app and hands out its events DAO from it, so every
 * injected EventsDao reads and writes the same on-disk database.
 */
package com.example.chys.service.send.dao

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context
    ): AppDatabase {
        // The file name decides where the data lives, so anything else that builds the database
        // with this name opens the same tables, as EventUploadTest does.
        return Room.databaseBuilder(context, AppDatabase::class.java, "events_database").build()
    }

    /**
     * This binding has no scope, so each injection asks the singleton database for its DAO again.
     */
    @Provides
    fun provideEventsDao(
        database: AppDatabase
    ): EventsDao {
        return database.eventsDao()
    }
}
