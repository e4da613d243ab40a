/*
 * Drives manual timing of one competitor at a time. refresh loads a race's competitor list,
 * setCurrent and clearCurrent bind this instance's tag to a competitor or unbind it, and cross
 * records laps. Each action also sends an event through SendEventService for the current raceId,
 * which starts empty, so refresh should run before the other calls.
 */
package com.example.chys.view_model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.example.chys.api.DeviceApi
import com.example.chys.api.model.EventApiModel
import com.example.chys.service.login.LoginService
import com.example.chys.service.send.SendEventService
import com.example.chys.view_model.data.CompetitorModel
import com.example.chys.view_model.data.fromCompetitorApiModel

import java.time.ZonedDateTime
import java.util.UUID

import javax.inject.Inject

class ManualChronoViewModelImpl @Inject constructor(
    private val loginService: LoginService,
    private val deviceApi: DeviceApi,
    private val sendEventService: SendEventService
) : ViewModel(), ManualChronoViewModel {
    override val currentCompetitor = mutableStateOf<CompetitorModel?>(null)
    override val competitors = mutableStateListOf<CompetitorModel>()
    override val raceId = mutableStateOf("")
    override val laps = mutableStateListOf<Lap>()

    override val startLapTime = mutableStateOf<ZonedDateTime?>(null)
    /**
     * Generated once per instance and sent in every binding and cross event, so all events from
     * this view model share one tag.
     */
    private val tagId = UUID.randomUUID().toString()

    suspend fun refresh(raceId: String) {
        this.raceId.value = raceId

        // Each emission from the flow replaces the whole list, and collect suspends until the flow
        // ends.
        deviceApi.getCompetitors(loginService.raceToken(raceId), raceId).collect { competitors ->
            this.competitors.clear()
            competitors.forEach {
                this.competitors.add(
                    fromCompetitorApiModel(
                        raceId,
                        it.key,
                        it.value
                    )
                )
            }
        }
    }

    override fun setCurrent(competitorModel: CompetitorModel) {
        // The timestamp is taken before any state changes, and the binding event carries it rather
        // than the moment of sending.
        val now = ZonedDateTime.now()

        startLapTime.value = null
        currentCompetitor.value = competitorModel

        // A newly selected competitor starts with no laps and no open lap, so their first cross
        // only opens a lap.
        laps.clear()
        startLapTime.value = null
        sendEventService.sendEvent(
            raceId.value, listOf(
                EventApiModel.BindingEventApiModel(
                    tagId = tagId,
                    competitorId = competitorModel.id,
                    timeStamp = now.toInstant().toEpochMilli()
                )
            )
        )
    }

    override fun clearCurrent() {
        val now = ZonedDateTime.now()

        startLapTime.value = null
        currentCompetitor.value = null

        laps.clear()
        startLapTime.value = null
        sendEventService.sendEvent(
            raceId.value, listOf(
                EventApiModel.BindingEventApiModel(
                    tagId = tagId,
                    competitorId = null,
                    timeStamp = now.toInstant().toEpochMilli()
                )
            )
        )
    }

    override fun cross(crossTime: ZonedDateTime) {
        // Crossings are ignored while no competitor is selected, so no lap or event is produced.
        currentCompetitor.value ?: return

        // Example: crosses at 10:00:00 and then at 10:01:30. The first only opens a lap, and the
        // second adds Lap(10:00:00, 10:01:30) and opens the next one.
        startLapTime.value?.let {
            laps.add(Lap(it, crossTime))
        }
        startLapTime.value = crossTime

        sendEventService.sendEvent(
            raceId.value, listOf(
                EventApiModel.CrossEventApiModel(
                    lineId = "start_finish",
                    tagId = tagId,
                    competitorId = currentCompetitor.value?.id,
                    timeStamp = crossTime.toInstant().toEpochMilli()
                )
            )
        )
    }
}
