/*
 * Contract for a view model that exposes a race's competitors and categories as Compose state. It
 * also holds a category filter and a current competitor that can be set or cleared, and loads
 * through a suspend refresh that takes the race id.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.example.chys.view_model.data.CompetitorModel

interface GpsChronoViewModel {
    fun setCurrent(competitorModel: CompetitorModel)
    val lastReadState: MutableState<ReadState>
    val currentCompetitor: MutableState<CompetitorModel?>
    val filterByCategory: MutableState<String?>
    val categories: SnapshotStateList<String>
    val competitors: SnapshotStateList<CompetitorModel>
    val raceId: MutableState<String>
    suspend fun refresh(raceId: String)
    fun clearCurrent()
    fun setFilterByCategory(category: String?)
}
