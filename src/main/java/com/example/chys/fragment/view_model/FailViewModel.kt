/*
 * Implements FailControllerViewModel by storing a captured instant and deriving the fail time from
 * it minus an offset the caller sets. rememberCurrentTime starts a cycle: it captures now, resets
 * the offset and the selection, then loads the current competitor list. Both load methods fetch
 * competitors for raceId with a race token, publish them sorted by car number, then record which
 * list is shown. invalidateLap and addTimeToLap each send one fail event for the selected
 * competitor at the fail time, and do nothing unless raceId, a fail time and a selection all
 * exist.
 */
package com.example.chys.fragment.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.chys.api.DeviceApi
import com.example.chys.api.model.EventApiModel
import com.example.chys.service.login.LoginService
import com.example.chys.service.send.SendEventService
import com.example.chys.view_model.data.CompetitorModel
import com.example.chys.view_model.data.fromCompetitorApiModel
import java.time.Duration
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class FailViewModel @Inject constructor(
    private val loginService: LoginService,
    private val deviceApi: DeviceApi,
    private val sendEventService: SendEventService,
) : ViewModel(), FailControllerViewModel {

    /**
     * Must be set before loading or sending; while it is null, the loads only switch viewedList
     * and the sends are skipped.
     */
    var raceId: String? = null

    private var initFailTime: ZonedDateTime? = null



    //region Accessible State
    private val _offsetFailTime = MutableLiveData(Duration.ZERO)
    override val offsetFailTime: LiveData<Duration> get() = _offsetFailTime

    private val _viewedList = MutableLiveData(ViewedList.CURRENT)
    override val viewedList: LiveData<ViewedList> get() = _viewedList

    private var _failTime = MutableLiveData<ZonedDateTime?>(null)
    override val failTime: LiveData<ZonedDateTime?> get() = _failTime

    private val _lastCompetitors = MutableLiveData(emptyList<CompetitorModel>())
    override val lastCompetitors: LiveData<List<CompetitorModel>> get() = _lastCompetitors


    private val _selectedCompetitor = MutableLiveData<CompetitorModel?>(null)
    override val selectedCompetitor: MutableLiveData<CompetitorModel?> get() = _selectedCompetitor
    //endregion

    override suspend fun rememberCurrentTime() {
        // Captured before the offset reset, so that reset makes failTime exactly this instant.
        initFailTime = ZonedDateTime.now()
        setOffsetFailTime(Duration.ZERO)
        _selectedCompetitor.value = null
        loadCurrentCompetitors()
    }

    override suspend fun loadCurrentCompetitors() {
        // Copied to a local so the null check smart-casts, since the property is a mutable var.
        val raceId = this.raceId
        if (raceId == null) {
            _viewedList.value = ViewedList.CURRENT
            return
        }

        val jwt = loginService.raceToken(raceId)
        // The list is published inside map for each emitted value; the bare collect() drives the
        // flow and suspends until it ends.
        deviceApi.getLastCompetitors(jwt, raceId).map { models ->
            _lastCompetitors.value = models
                .map { fromCompetitorApiModel(raceId, it.key, it.value) }
                .sortedBy { it.carNumber }
        }.collect()
        // Set only after collection returns, so the list kind changes after its data is published.
        _viewedList.value = ViewedList.CURRENT
    }

    override suspend fun loadAllCompetitors() {
        val raceId = this.raceId
        if (raceId == null) {
            _viewedList.value = ViewedList.All
            return
        }

        val jwt = loginService.raceToken(raceId)
        deviceApi.getCompetitors(jwt, raceId).map { models ->
            _lastCompetitors.value = models
                .map { fromCompetitorApiModel(raceId, it.key, it.value) }
                .sortedBy { it.carNumber }
        }.collect()
        _viewedList.value = ViewedList.All
    }

    override fun setSelectedCompetitor(competitor: CompetitorModel?) {
        _selectedCompetitor.value = competitor
    }

    override fun setOffsetFailTime(offset: Duration) {
        _offsetFailTime.value = offset
        // Example: a capture at 12:00:30 with a 10 s offset gives 12:00:20; this stays null until
        // rememberCurrentTime has run.
        _failTime.value = initFailTime?.minus(offset)
    }


    override fun invalidateLap() {
        val raceId = this.raceId ?: return
        val failTime = _failTime.value?.toInstant()?.toEpochMilli() ?: return
        val competitorId = selectedCompetitor.value?.id ?: return
        // Sends the same event shape as addTimeToLap, but with a zero amount.
        sendEventService.sendEvent(
            raceId, listOf(
                EventApiModel.FailEventApiModel(
                    null,
                    competitorId,
                    0L,
                    failTime
                )
            )
        )
    }

    override fun addTimeToLap(seconds: Int) {
        val raceId = this.raceId ?: return
        val failTime = _failTime.value?.toInstant()?.toEpochMilli() ?: return
        val competitorId = selectedCompetitor.value?.id ?: return
        // seconds * 1000L widens to Long before multiplying, so 5 becomes 5000 ms with no Int
        // overflow.
        sendEventService.sendEvent(
            raceId, listOf(
                EventApiModel.FailEventApiModel(
                    null,
                    competitorId,
                    seconds * 1000L,
                    failTime
                )
            )
        )
    }
}
