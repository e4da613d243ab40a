/*
 * Stores one pending cross event as a Room row: a generated key, the race it belongs to, and the
 * event's own fields embedded as columns of the same table.
 */
package com.example.chys.service.send.dao

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.chys.api.model.EventApiModel

@Entity
data class CrossEventEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val raceId: String,
    @Embedded
    val event: EventApiModel.CrossEventApiModel
)
