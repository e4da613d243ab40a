/*
 * Declares Compose-observable state for one race's competitor list, its race id and categories,
 * plus suspend calls to reload or delete competitors.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.example.chys.view_model.data.CompetitorModel

interface CompetitorListViewModel {
   val competitors: SnapshotStateList<CompetitorModel>
   val id: MutableState<String>
   val existsCategories: SnapshotStateList<String>
   suspend fun refresh(raceId: String)
   suspend fun delete(competitorId: String)
}
