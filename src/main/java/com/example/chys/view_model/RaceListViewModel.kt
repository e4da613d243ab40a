/*
 * Exposes Compose snapshot state for a race list, an owner type and a user id, plus a suspending
 * refresh.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

interface RaceListViewModel {
    val races: SnapshotStateList<RaceModel>
    val raceOwnerType: MutableState<RaceOwnerType>
    val userId: MutableState<String>

    suspend fun refresh()
}
