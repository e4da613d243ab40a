/*
 * Tests the manual (APP device) timing screen against the stub server. A race with one competitor
 * is placed straight into ChysServer and the screen is opened. Bindings, crosses and fails are
 * entered through the Compose UI, and the queued SendEventWorker uploads are forced to run so the
 * server's events can be compared. The screen requires automatic network time, and the second test
 * shows it closing with a toast when Settings.Global.AUTO_TIME is 0. A LiveData task executor is
 * swapped in before each test and removed after it so LiveData can be set off the main thread.
 */
package com.example.chys

import android.content.Intent
import android.provider.Settings
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.example.chys.api.model.CompetitorApiModel
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.RaceApiModel
import com.example.chys.service.send.SendEventWorker
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import stub.server.ChysServer

class ManualChronoTest : ChysTest() {
    /**
     * The big timing button has neither text nor a content description, so it is found as the
     * clickable node lacking both. onNode fails if a second such node appears.
     */
    private val redButton = hasClickAction() and SemanticsMatcher("no label") {
        it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null
    }

    /** The compose test runs effects on an unconfined dispatcher, so FailViewModel's LiveData is set from the IO thread that the app would have left for main. */
    @Before
    fun liveDataOnAnyThread() = ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        // Disk I/O and main-thread posts still go through the default executor; only the thread
        // check is changed.
        val main = DefaultTaskExecutor()
        override fun executeOnDiskIO(runnable: Runnable) = main.executeOnDiskIO(runnable)
        override fun postToMainThread(runnable: Runnable) = main.postToMainThread(runnable)
        // Reporting every thread as the main thread keeps LiveData's setValue from throwing when
        // it is called from the IO thread.
        override fun isMainThread() = true
    })

    @After
    fun liveDataOnMain() = ArchTaskExecutor.getInstance().setDelegate(null)

    private fun appRace(): String {
        val userId = loginAs("timer")
        // DeviceType.APP with no GPS settings is the race kind the first test expects to open
        // ManualChronoActivity.
        val race = ChysServer.Race("r1", userId, RaceApiModel("Кубок", LocalDate.now(), DeviceType.APP, null, null))
        // The competitor is stored under c1, the id that every event assertion looks for.
        race.competitors["c1"] = CompetitorApiModel(null, "Иван", "Лада", "77", "A", null)
        ChysServer.races[race.id] = race
        return race.id
    }

    /** Runs the queued upload work until the server holds [count] events of the race. */
    private fun upload(raceId: String, count: Int) = waitFor {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(SendEventWorker.WORKER_NAME).get()
            .filter { it.state == WorkInfo.State.ENQUEUED }.forEach { driver.setAllConstraintsMet(it.id) }
        // Cross, binding and fail events are counted together. Using >= means the wait still ends
        // if more events arrive than expected.
        ChysServer.eventsOf(raceId).sumOf { it.crossEvent.orEmpty().size + it.bindingEvent.orEmpty().size + it.failEvent.orEmpty().size } >= count
    }

    @Test
    fun manualTimingWithFail() {
        val raceId = appRace()
        // Automatic time is switched on before launch; without it the screen closes at once, as
        // the second test shows.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        val list = launch(RaceListActivity::class.java)
        waitFor { compose.onAllNodesWithText("Кубок").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Кубок").performClick()
        val chrono = follow(list)
        assertEquals(ManualChronoActivity::class.java, chrono.javaClass)
        waitFor { compose.onAllNodesWithText("Иван").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Set Current").performClick()
        // Each press is a raw touch down and up at the button's centre. After three presses the
        // screen shows "Круг" and "2" but no "3".
        repeat(3) { compose.onNode(redButton).performTouchInput { down(center); up() } }
        compose.onNodeWithText("Круг").assertExists()
        compose.onNodeWithText("2").assertExists()
        assertEquals(0, compose.onAllNodesWithText("3").fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("Clear").performClick()

        compose.onNodeWithText("Отметить").performClick()
        waitFor { compose.onAllNodesWithText("Ретроспектива").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Ретроспектива").performClick()
        waitFor { compose.onAllNodesWithText("Иван").fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithText("Иван").onLast().performClick()
        // The second editable field receives 5, which reaches the server as an addTime of 5000.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("5")
        compose.onNodeWithText("Поставить на").performClick()

        // Six events are expected: two bindings, three crosses for c1 and one fail.
        upload(raceId, 6)
        val events = ChysServer.eventsOf(raceId)
        // The bindings arrive in upload order: first c1 from Set Current, then one with no
        // competitor.
        assertEquals(listOf("c1", null), events.flatMap { it.bindingEvent.orEmpty() }.map { it.competitorId })
        assertEquals(3, events.flatMap { it.crossEvent.orEmpty() }.count { it.competitorId == "c1" })
        assertEquals(listOf(5000L), events.flatMap { it.failEvent.orEmpty() }.filter { it.competitorId == "c1" }.map { it.addTime })
    }

    @Test
    fun closesWithoutAutomaticTimeAndAnnulsAtMarkMinusOffset() {
        val raceId = appRace()
        val intent = Intent(app, ManualChronoActivity::class.java).putExtra("race_id", raceId).putExtra("race_name", "Кубок")
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 0)
        // With AUTO_TIME at 0, setup alone leaves the activity finishing.
        val closing = Robolectric.buildActivity(ManualChronoActivity::class.java, intent).setup()
        assertTrue(closing.get().isFinishing)
        closing.destroy()
        assertEquals("Не настроена синхронизация вермени на телефоне", ShadowToast.getTextOfLatestToast())

        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        launch(ManualChronoActivity::class.java, intent)
        waitFor { compose.onAllNodesWithText("Иван").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Set Current").performClick()
        // The wait for the Set Current binding ensures that the next upload brings only the fail
        // event.
        upload(raceId, 1)
        // The before and after times bracket the mark. The fail's timestamp must equal the mark
        // time minus 15 000 ms, so it must fall within before − 15 000 to after − 15 000.
        val before = System.currentTimeMillis()
        compose.onNodeWithText("Отметить").performClick()
        waitFor { compose.onAllNodesWithText("Иван").fetchSemanticsNodes().size == 3 }
        compose.onAllNodesWithText("Иван").onLast().performClick()
        compose.onNodeWithText("Ok").performClick()
        val after = System.currentTimeMillis()
        compose.onNodeWithText("Аннулировать").performClick()

        upload(raceId, 2)
        val fail = ChysServer.eventsOf(raceId).flatMap { it.failEvent.orEmpty() }.single()
        // Annulling adds no time, so addTime is 0.
        assertEquals("c1" to 0L, fail.competitorId to fail.addTime)
        assertTrue(fail.timeStamp in before - 15_000..after - 15_000)
    }
}
