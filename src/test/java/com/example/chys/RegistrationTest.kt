/*
 * Edits a race's registration settings through the registration screen's switches, its groups text
 * field and its date and time pickers, then saves them. The race starts closed, with group A, a
 * count limit of 10 and no end time. After the edits the stored RegistrationModel must be open,
 * with two groups, no count limit and an end instant built from the picked day at 14:30 in the
 * system zone. A save attempted while the race is missing from the server must show the HTTP error
 * and leave the screen open. The unlabeled icon beside the CHYS text then saves and closes it.
 */
package com.example.chys

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.RaceApiModel
import com.example.chys.api.model.RegistrationModel
import com.example.chys.view_model.RegistrationViewModelImpl
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.server.ChysServer

/**
 * The screen is fixed at 360 by 800 dp for the dialogs the test goes through.
 */
@Config(qualifiers = "w360dp-h800dp")
class RegistrationTest : ChysTest() {
    /**
     * An icon button is a clickable node with no text and no content description. It is narrowed
     * further by what surrounds it.
     */
    private val iconButton = hasClickAction() and SemanticsMatcher("no label") {
        it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null
    }

    @Test
    fun registrationSettingsThroughDialogs() {
        val race = ChysServer.Race("r1", loginAs("owner"), RaceApiModel("Кубок", LocalDate.now(), DeviceType.APP, null, null))
        race.registration = RegistrationModel(false, listOf("A"), 10, null)
        ChysServer.races[race.id] = race
        val list = launch(RaceListActivity::class.java)
        waitFor { compose.onAllNodesWithText("Кубок").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Race menu").performClick()
        compose.onNodeWithText("Регистрация").performClick()
        val registration = follow(list)
        // The limit of 10 appearing shows that the stored settings have loaded into the screen.
        waitFor { compose.onAllNodesWithText("10").fetchSemanticsNodes().isNotEmpty() }

        // The switches are taken in screen order: open, limit by count and limit by time.
        val (opened, byCount, byTime) = compose.onAllNodes(isToggleable()).let { Triple(it[0], it[1], it[2]) }
        opened.performClick()
        // One group per line: this text becomes the list Сток, Адванс.
        compose.onNodeWithText("Возрастные группы").performTextReplacement("Сток\nАдванс")
        byCount.performClick()
        byTime.performClick()

        // The day is a week ahead, moved to day 28 of that month. Every month has a 28th, so the
        // picker always offers it.
        val day = LocalDate.now().plusDays(7).withDayOfMonth(28)
        compose.onNode(iconButton and hasAnyAncestor(hasText("По дате"))).performClick()
        // The picker's day is found by its US-format label as a substring, since the node's text
        // carries more than the date.
        compose.onNodeWithText(day.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)), substring = true).performClick()
        compose.onNodeWithText("Ok").performClick()
        compose.onNode(iconButton and hasAnyAncestor(hasText("По времени"))).performClick()
        // The time picker's dial hands are found by their content descriptions, hours first and
        // then minutes.
        compose.onNodeWithContentDescription("14 hours").performClick()
        compose.onNodeWithContentDescription("Select minutes", substring = true).performClick()
        compose.onNodeWithContentDescription("30 minutes").performClick()
        compose.onNodeWithText("Ok").performClick()
        compose.onNodeWithText("14:30").assertExists()

        // A failed save (the race is gone from the server) keeps the screen open with its edits;
        // run on this (main) thread, as the back button's save runs on a phone.
        ChysServer.races.remove("r1")
        // This is the same save the back button runs, called on the test's main thread.
        runBlocking { saveRegistration(ViewModelProvider(registration as EditRegistrationActivity)[RegistrationViewModelImpl::class.java], registration) }
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast())
        assertFalse(registration.isFinishing)
        ChysServer.races["r1"] = race
        compose.onNode(iconButton and hasAnySibling(hasText("CHYS"))).performClick()
        waitFor { registration.isFinishing }
        // The expected end is the local 14:30 on the picked day, as an ISO-8601 instant string.
        val instant = day.atTime(14, 30).atZone(ZoneId.systemDefault()).toInstant().toString()
        // The count limit is null because its switch was turned off during the edits.
        assertEquals(RegistrationModel(true, listOf("Сток", "Адванс"), null, instant), ChysServer.races["r1"]!!.registration)
    }
}
