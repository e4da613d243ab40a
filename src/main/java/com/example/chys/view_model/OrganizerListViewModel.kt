/*
 * Declares the state and suspend operations a screen uses to show and edit a race's organizers,
 * with the list exposed as an observable snapshot list.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

interface OrganizerListViewModel {
    val organizers: SnapshotStateList<OrganizerModel>

    val id: MutableState<String>

    suspend fun refresh(raceId: String)

    suspend fun addOrganizer(userId: String)

    suspend fun deleteOrganizer(userId: String)
}
