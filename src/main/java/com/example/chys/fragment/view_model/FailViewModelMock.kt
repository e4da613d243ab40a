/*
 * Supplies a FailControllerViewModel with fixed starting state: an empty competitor holder, no
 * selected competitor, the fail time taken when the object is built, a zero offset and the current
 * list in view. Nothing in this class updates these LiveData values, so observers see only these
 * initial values.
 */
package com.example.chys.fragment.view_model

import androidx.lifecycle.MutableLiveData
import com.example.chys.view_model.data.CompetitorModel
import java.time.Duration
import java.time.ZonedDateTime

class FailViewModelMock : FailControllerViewModel {
    override val lastCompetitors = MutableLiveData<List<CompetitorModel>>()
    override val selectedCompetitor = MutableLiveData<CompetitorModel?>(null)
    /**
     * ZonedDateTime.now() runs once at construction, so this time does not advance afterwards.
     */
    override val failTime = MutableLiveData(ZonedDateTime.now())
    override val offsetFailTime = MutableLiveData(Duration.ZERO)
    override val viewedList = MutableLiveData(ViewedList.CURRENT)

    override suspend fun rememberCurrentTime() {
        TODO("Not yet implemented")
    }

    override suspend fun loadCurrentCompetitors() {
        TODO("Not yet implemented")
    }

    override suspend fun loadAllCompetitors() {
        TODO("Not yet implemented")
    }

    override fun setSelectedCompetitor(competitor: CompetitorModel?) {
        TODO("Not yet implemented")
    }

    override fun setOffsetFailTime(offset: Duration) {
        TODO("Not yet implemented")
    }

    override fun invalidateLap() {
        TODO("Not yet implemented")
    }

    override fun addTimeToLap(seconds: Int) {
        TODO("Not yet implemented")
    }
}
