/*
 * Uploads stored race events to the server in the background and removes them locally once
 * handled. Each pass reads all stored cross, binding and fail events, groups them by race, sends
 * one request per race with that race's token, then deletes exactly the rows it read. Passes
 * repeat until a read finds nothing, which returns success, and an unhandled error returns retry
 * with that pass's rows still stored.
 */
package com.example.chys.service.send

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.example.chys.api.DeviceApi
import com.example.chys.api.model.EventsApiModel
import com.example.chys.service.login.LoginService
import com.example.chys.service.send.dao.EventsDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.collect
import retrofit2.HttpException

class SendEventWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val loginService: LoginService,
    private val deviceApi: DeviceApi,
    private val eventsDao: EventsDao
) :
    CoroutineWorker(context, params) {
    companion object {
        const val WORKER_NAME = "send_events_worker"
    }

    override suspend fun doWork(): Result {
        // Keep sending until no stored events remain
        do {
            // Grouping by race lets one request carry every event kind for that race.
            val crossEvents = eventsDao.getAllCross().groupBy { it.raceId }
            val bindingEvents = eventsDao.getAllBinding().groupBy { it.raceId }
            val failEvents = eventsDao.getAllFail().groupBy { it.raceId }

            // A set union, so a race with several event kinds is sent only once.
            val raceIds = crossEvents.keys + bindingEvents.keys + failEvents.keys

            if (raceIds.isEmpty()) {
                return Result.success()
            }

            for (raceId in raceIds) {
                try {
                    val auth = loginService.raceToken(raceId)
                    // Kinds with no events for this race are passed as null rather than an empty
                    // list; collect() runs the request flow to completion.
                    deviceApi.sendEvents(
                        token = auth,
                        raceId = raceId,
                        events = EventsApiModel(
                            crossEvent = crossEvents[raceId]?.map { it.event },
                            bindingEvent = bindingEvents[raceId]?.map { it.event },
                            failEvent = failEvents[raceId]?.map { it.event }
                        )
                    ).collect()
                } catch (e: HttpException) {
                    // Rejected requests are logged and their events dropped; other errors retry later
                    when (e.code()) {
                        403 -> Log.e("Error send race results $raceId", e.message())
                        400 -> Log.e("Error send race results $raceId", e.message())
                        401 -> Log.e("Error send race results $raceId", e.message())
                        else -> return Result.retry()
                    }
                } catch (t: Throwable) {
                    // The return skips the deletes, so the next run reads this pass's rows again,
                    // including races already sent.
                    return Result.retry()
                }
            }

            // Only ids read at the start of this pass are deleted, so events stored during sending
            // stay for the next pass.
            eventsDao.deleteCross(crossEvents.entries.flatMap { entry -> entry.value.map { it.id } })
            eventsDao.deleteBinding(bindingEvents.entries.flatMap { entry -> entry.value.map { it.id } })
            eventsDao.deleteFail(failEvents.entries.flatMap { entry -> entry.value.map { it.id } })

        } while (true)
    }
}
