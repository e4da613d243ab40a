/*
 * Follows timing events from the manual chrono screen to the server. Events are first stored in
 * the app's Room tables, and a unique SendEventWorker job is queued but held back by its
 * constraints. Once the constraints are met, the worker sends the events and empties the tables. A
 * second test runs the worker directly to show which server answers drop stored events and which
 * keep them and ask for a retry.
 */
package com.example.chys

import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.example.chys.api.model.CompetitorApiModel
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.EventApiModel
import com.example.chys.api.model.RaceApiModel
import com.example.chys.service.send.SendEventWorker
import com.example.chys.service.send.dao.CrossEventEntity
import com.example.chys.service.send.dao.DatabaseModule
import com.example.chys.view_model.ManualChronoViewModelImpl
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import stub.server.ChysServer

class EventUploadTest : ChysTest() {
    /** The app's own event table, read through the app's database module. */
    private val dao by lazy { DatabaseModule.provideEventsDao(DatabaseModule.provideDatabase(app)) }

    /**
     * Counts the pending rows across all three event tables.
     */
    private fun stored() = runBlocking { dao.getAllCross().size + dao.getAllBinding().size + dao.getAllFail().size }

    /**
     * Registers a race on the stub server under id, using the id as its name, owned by ownerId.
     */
    private fun race(id: String, ownerId: String) =
        ChysServer.Race(id, ownerId, RaceApiModel(id, LocalDate.now(), DeviceType.APP, null, null)).also { ChysServer.races[id] = it }

    @Test
    fun eventsAreStoredThenSentWithRaceTokenAndDeleted() {
        // One competitor, c1 in category A, gives the chrono someone to time.
        race("r1", loginAs("owner")).competitors["c1"] = CompetitorApiModel(null, "Ann", null, null, "A", null)
        // Set before launch so that the chrono starts with automatic time already on.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        val chrono = launch(ManualChronoActivity::class.java,
            Intent(app, ManualChronoActivity::class.java).putExtra("race_id", "r1").putExtra("race_name", "r1"))
        // The manual chrono's view model hands its events to the app's SendEventService.
        val vm = ViewModelProvider(chrono)[ManualChronoViewModelImpl::class.java]
        // The chrono loads its competitors from the server in the background.
        waitFor { vm.competitors.isNotEmpty() }
        // Selecting the competitor and then two crosses a minute apart leaves three rows: one
        // binding and two crosses, as checked below.
        vm.setCurrent(vm.competitors[0])
        vm.cross(ZonedDateTime.now())
        vm.cross(ZonedDateTime.now().plusSeconds(61))

        val work = WorkManager.getInstance(app)
        // Both the three rows and the queued unique work must exist before the constraints are
        // released.
        waitFor { stored() == 3 && work.getWorkInfosForUniqueWork(SendEventWorker.WORKER_NAME).get().isNotEmpty() }
        val id = work.getWorkInfosForUniqueWork(SendEventWorker.WORKER_NAME).get().single().id
        // Nothing is sent while the work waits on its constraints.
        assertEquals(emptyList<Any>(), ChysServer.eventsOf("r1"))
        // Releasing the constraints runs the worker on the test's synchronous executor.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(id)
        waitFor { work.getWorkInfoById(id).get()!!.state == WorkInfo.State.SUCCEEDED }

        // All the events go up in one batch, binding and crosses together.
        val sent = ChysServer.eventsOf("r1").single()
        assertEquals(listOf("c1"), sent.bindingEvent!!.map { it.competitorId })
        assertEquals(listOf("c1", "c1"), sent.crossEvent!!.map { it.competitorId })
        assertEquals(0, stored())
    }

    @Test
    fun rejectedRaceIsDroppedOtherFailuresKeepEventsForRetry() {
        race("other", loginAs("stranger"))
        race("r1", loginAs("owner"))
        // Id 0 lets Room assign the key; each call queues one cross event for raceId.
        fun store(raceId: String) = runBlocking { dao.insertCross(CrossEventEntity(0, raceId, EventApiModel.CrossEventApiModel("start_finish", "t", null, 1))) }
        // Runs one SendEventWorker pass outside WorkManager, built with the app's worker factory
        // so it gets the app's dependencies.
        fun runWorker() = runBlocking { TestListenableWorkerBuilder<SendEventWorker>(app).setWorkerFactory(app.workerFactory).build().doWork() }

        // 403 for a race the user may not time: those events go with the sent ones.
        store("r1"); store("other")
        // The user logged in last owns r1, so that race is accepted; "other" belongs to another
        // user and is refused, yet the run still reports success.
        assertEquals(ListenableWorker.Result.success(), runWorker())
        // The server received exactly one batch for r1.
        assertEquals(1, ChysServer.eventsOf("r1").size)
        assertEquals(0, stored())

        // 404 (no such race) and an unreachable server: kept for a retry.
        store("gone")
        // "gone" is not a race on the server, so its row stays and the worker asks for a retry.
        assertEquals(ListenableWorker.Result.retry(), runWorker())
        // With the server stopped, the same row is kept again.
        ChysServer.stop()
        assertEquals(ListenableWorker.Result.retry(), runWorker())
        // Only the row for "gone" is left.
        assertEquals(1, stored())
    }
}
