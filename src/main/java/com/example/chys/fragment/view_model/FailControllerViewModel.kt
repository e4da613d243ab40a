/*
 * Declares observable state for a fail time, its offset, the competitor list shown and a selected
 * competitor, plus suspend calls that capture the time and load competitors, and plain calls that
 * adjust or invalidate a lap.
 */
package com.example.chys.fragment.view_model

import androidx.lifecycle.LiveData
import com.example.chys.view_model.data.CompetitorModel
import java.time.Duration
import java.time.ZonedDateTime

interface FailControllerViewModel {
    val offsetFailTime: LiveData<Duration>
    val viewedList: LiveData<ViewedList>
    val failTime: LiveData<ZonedDateTime?>

    val lastCompetitors: LiveData<List<CompetitorModel>>
    val selectedCompetitor: LiveData<CompetitorModel?>


    suspend fun rememberCurrentTime()

    suspend fun loadAllCompetitors()
    suspend fun loadCurrentCompetitors()
    fun setSelectedCompetitor(competitor: CompetitorModel?)

    fun setOffsetFailTime(offset: Duration)

    fun addTimeToLap(seconds: Int)
    fun invalidateLap()
}
