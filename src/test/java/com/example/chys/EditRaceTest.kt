/*
 * Exercises the race editor in four tests. The first creates a race from the list's add button.
 * The second switches an owned race to GPS timing with a separate finish and copies its
 * online-results link. The third fills the start line from two simulated GPS fixes on the point
 * picker screen. The fourth uses the view model alone to check which start-point texts count as
 * coordinates. Each screen test works the UI through its labels, presses the save button and reads
 * back what the stub server stored.
 */
package com.example.chys

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.chys.api.ApiModule
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.GpsPointModel
import com.example.chys.api.model.GpsType
import com.example.chys.api.model.LineModel
import com.example.chys.api.model.RaceApiModel
import com.example.chys.api.model.ResultSettingsModel
import com.example.chys.api.model.ResultType
import com.example.chys.service.login.JwtLoginService
import com.example.chys.view_model.RaceViewModelImpl
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.ChysServer

class EditRaceTest : ChysTest() {
    /**
     * radio() depends on the selectable nodes appearing in exactly this order on screen; adding or
     * reordering an option shifts every index.
     */
    private val radios = listOf("Вручную", "CHYS GPS", "Врата", "Лучший круг", "Сумма лучших в сессии")
    private fun radio(label: String) = compose.onAllNodes(isSelectable())[radios.indexOf(label)]
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Stores race r1 on the server, owned by userId, with the model's last two fields left null.
     */
    private fun ownedRace(userId: String, deviceType: DeviceType = DeviceType.APP) =
        ChysServer.Race("r1", userId, RaceApiModel("Осень", LocalDate.of(2024, 10, 1), deviceType, null, null))
            .also { ChysServer.races[it.id] = it }

    /**
     * A fresh fix with a fixed accuracy of 3.5, stamped with the current wall clock and
     * elapsed-realtime clock; the picker later shows that accuracy.
     */
    private fun location(lat: Double, lon: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; accuracy = 3.5f
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    @Test
    fun createRaceFromListFab() {
        loginAs("ann")
        // Built directly rather than through launch and kept as a controller, so it can be cycled
        // back to the foreground at the end.
        val list = Robolectric.buildActivity(RaceListActivity::class.java).setup()
        compose.onNodeWithContentDescription("New race").performClick()
        val edit = follow(list.get())
        assertEquals(EditRaceActivity::class.java, edit.javaClass)
        compose.onNodeWithText("Название").performTextInput("Весна")
        // The date field starts with today's date in ISO form, which is how it is found. The
        // replacement uses a day-first form that the save will reject.
        compose.onNodeWithText(LocalDate.now().toString()).performTextReplacement("20.04.2025")
        radio("Вручную").performClick()
        // performScrollTo brings options below the visible area into view before the click.
        radio("Лучший круг").performScrollTo().performClick()
        compose.onNodeWithText("Минимальное количество кругов").performTextReplacement("3")
        // A date that does not parse fails the save: the screen stays open with its edits.
        compose.onNodeWithText("RACE").performScrollTo().performClick()
        // The toast reports the failed save; waiting for it makes sure the save attempt is over
        // before isFinishing is checked.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(edit.isFinishing)
        compose.onNodeWithText("20.04.2025").performScrollTo().performTextReplacement("2025-04-20")
        compose.onNodeWithText("RACE").performScrollTo().performClick()
        // A successful save closes the editor.
        waitFor { edit.isFinishing }

        // single() also proves that the save created exactly one race.
        val model = ChysServer.races.values.single().model
        assertEquals(Triple("Весна", LocalDate.of(2025, 4, 20), DeviceType.APP), Triple(model.name, model.eventDate, model.deviceType))
        // The typed minimum of 3 laps is sent together with the best-lap result type.
        assertEquals(ResultSettingsModel(ResultType.BEST_LAP, 3), model.resultSettings)
        // Brings the list back to the foreground as a return to it would, after which it must show
        // the new race.
        list.pause().stop().restart().start().resume()
        waitFor { shown("Весна") }
    }

    @Test
    fun editOwnedRaceFromItemMenu() {
        // Seeds r1 owned by the logged-in user before the list is opened.
        ownedRace(loginAs("bob"))
        val list = launch(RaceListActivity::class.java)
        waitFor { shown("Осень") }
        compose.onNodeWithContentDescription("Race menu").performClick()
        compose.onNodeWithText("Гонка").performClick()
        follow(list)
        // The race's stored date appearing on screen shows that the editor has loaded r1 from the
        // server.
        waitFor { shown("2024-10-01") }
        // Switching to GPS shows the line point fields, which take text in the form "lat, lon".
        radio("CHYS GPS").performClick()
        compose.onNodeWithText("Старт, левая точка").performTextReplacement("55.1, 37.1")
        compose.onNodeWithText("Старт, правая точка").performTextReplacement("55.2, 37.2")
        // The switch next to the separate-finish label turns on the two finish fields.
        compose.onNode(isToggleable() and hasAnySibling(hasText("Отдельный финиш"))).performScrollTo().performClick()
        compose.onNodeWithText("Финиш, левая точка").performTextReplacement("55.3, 37.3")
        compose.onNodeWithText("Финиш, правая точка").performTextReplacement("55.4, 37.4")

        // The expected link is the configured server URL followed by /online/ and the race id.
        val url = app.getString(R.string.server_url) + "/online/r1"
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Онлайн результаты link").assertExists()
        compose.onNodeWithContentDescription(url).assertExists()
        // The clickable node beside the link's label copies it; both the clipboard and a toast
        // confirm the copy.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Онлайн результаты link"))).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.copy_to_clipboard_toast), ShadowToast.getTextOfLatestToast())

        compose.onNodeWithText("RACE").performScrollTo().performClick()
        // The save runs in the background, so polling until gpsSettings is set waits for the
        // server to receive it.
        waitFor { ChysServer.races["r1"]!!.model.gpsSettings != null }
        val model = ChysServer.races["r1"]!!.model
        assertEquals("Осень" to DeviceType.GPS, model.name to model.deviceType)
        // With a separate finish turned on, the race type sent is SPRINT and the finish line goes
        // alongside startFinish.
        assertEquals(GpsType.SPRINT, model.gpsSettings!!.raceType)
        assertEquals(LineModel(GpsPointModel(55.1, 37.1), GpsPointModel(55.2, 37.2)), model.gpsSettings!!.startFinish)
        assertEquals(LineModel(GpsPointModel(55.3, 37.3), GpsPointModel(55.4, 37.4)), model.gpsSettings!!.finish)
    }

    @Test
    fun pickStartLineFromLocation() {
        ownedRace(loginAs("cat"), DeviceType.GPS)
        // Granted up front so the picker screen can get location fixes without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val list = launch(RaceListActivity::class.java)
        waitFor { shown("Осень") }
        compose.onNodeWithContentDescription("Race menu").performClick()
        compose.onNodeWithText("Гонка").performClick()
        val edit = follow(list)
        waitFor { shown("2024-10-01") }
        // The Старт button opens the point picker for the start line.
        compose.onNodeWithText("Старт").performClick()
        val gps = follow(edit)
        assertEquals(GpsLinePointsActivity::class.java, gps.javaClass)

        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.simulateLocation(location(55.75, 37.62))
        // The fix's accuracy appearing on screen shows that the picker has received it.
        waitFor { shown("3.5") }
        // The first save-point button keeps the current fix as the left point.
        compose.onAllNodesWithText("save point")[0].performClick()
        // Lets two seconds of main-looper time pass before the second fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        locations.simulateLocation(location(55.76, 37.62))
        // Coordinates are shown with seven decimals, so 55.76 appears as 55.7600000.
        waitFor { shown("55.7600000, 37.6200000") }
        compose.onAllNodesWithText("save point")[1].performClick()
        compose.onNodeWithContentDescription("back to edit point activity").performClick()
        // The back button finishes the picker right away.
        assertTrue(gps.isFinishing)

        // Hands the picker's result code and intent to the editor, as the system would when the
        // picker closes.
        shadowOf(edit).receiveResult(gps.intent, shadowOf(gps).resultCode, shadowOf(gps).resultIntent)
        // Each start field must hold its picked point in the same seven-decimal form.
        compose.onNode(hasText("Старт, левая точка") and hasText("55.7500000, 37.6200000")).assertExists()
        compose.onNode(hasText("Старт, правая точка") and hasText("55.7600000, 37.6200000")).assertExists()
        compose.onNodeWithText("RACE").performScrollTo().performClick()
        waitFor { ChysServer.races["r1"]!!.model.gpsSettings != null }
        assertEquals(LineModel(GpsPointModel(55.75, 37.62), GpsPointModel(55.76, 37.62)), ChysServer.races["r1"]!!.model.gpsSettings!!.startFinish)
    }

    /** RaceViewModelImpl: any start point that is not "lat, lon" saves the race without GPS settings. */
    @Test
    fun pointNotLatLonSavesWithoutGps() {
        ownedRace(loginAs("dan"), DeviceType.GPS)
        // Built by hand from the app's API and login service, skipping the UI, so that update()
        // can be fed any text.
        val viewModel = RaceViewModelImpl(ApiModule.raceApi(ApiModule.retrofit(app)), JwtLoginService(app, ApiModule.loginApi(ApiModule.retrofit(app))))
        // setId loads r1 into the view model's fields before they are overwritten.
        runBlocking { viewModel.setId("r1") }
        viewModel.deviceType.value = DeviceType.GPS
        // None of these is in "lat, lon" form: empty, one number, three numbers, words, and comma
        // decimals split by a semicolon.
        for (point in listOf("", "55.1", "55.1, 37.1, 1", "north, east", "55,1; 37,1")) {
            viewModel.startLeftPoint.value = point
            runBlocking { viewModel.update() }
            // The point text is the assertion message, so a failure names the text that got
            // through.
            assertNull(point, ChysServer.races["r1"]!!.model.gpsSettings)
            // The device type is still saved as GPS even though the GPS settings are dropped.
            assertEquals(DeviceType.GPS, ChysServer.races["r1"]!!.model.deviceType)
        }
        // Spaces around the numbers and around the comma are accepted, so this text parses and the
        // settings are saved.
        viewModel.startLeftPoint.value = " 55.1 ,37.1 "
        runBlocking { viewModel.update() }
        assertNotNull(ChysServer.races["r1"]!!.model.gpsSettings)
    }
}
