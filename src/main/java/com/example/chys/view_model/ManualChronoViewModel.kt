/*
 * Compose-observable state and actions for manually timing one selected competitor: the competitor
 * list, the current selection, the open lap start, finished laps and race id, with selection and
 * crossing actions.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.example.chys.view_model.data.CompetitorModel

import java.time.ZonedDateTime

interface ManualChronoViewModel {
    val currentCompetitor: MutableState<CompetitorModel?>
    val competitors: SnapshotStateList<CompetitorModel>
    val startLapTime: MutableState<ZonedDateTime?>
    val raceId: MutableState<String>
    val laps: SnapshotStateList<Lap>

    fun setCurrent(competitorModel: CompetitorModel)
    fun clearCurrent()

    fun cross(crossTime: ZonedDateTime)
}
