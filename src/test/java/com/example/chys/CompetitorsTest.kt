/*
 * Drives the competitor screens end to end against the stub server. The test opens race r1's
 * competitor list from the race list, adds two competitors, deletes one from its row menu, edits
 * the other, then deletes it from its edit screen. After each step it compares the server's
 * records. It keeps its own stack of activity controllers, so the list is stopped while a child
 * screen is open and restarted when the child finishes, the same lifecycle a real return gives it.
 */
package com.example.chys

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.RaceApiModel
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.server.ChysServer

class CompetitorsTest : ChysTest() {
    /**
     * Row menu buttons carry neither text nor a content description. This matcher finds such a
     * clickable node, and adding an ancestor that holds a competitor's name picks that row's
     * button.
     */
    private val menuButton = hasClickAction() and SemanticsMatcher("no label") {
        it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null
    }

    /** Activities on screen, top last; the one below a started activity is stopped, and started again when the top one finishes. */
    private val screens = ArrayList<ActivityController<out Activity>>()

    private fun start(intent: Intent): Activity {
        // The current top screen is paused and stopped before the new one is set up, as happens
        // when one activity starts another.
        screens.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get().also { compose.waitForIdle() }
    }

    /**
     * Waits for the UI to fire its navigation, then starts the intent the top activity started
     * last. If that activity started nothing, the call throws.
     */
    private fun next(): Activity = compose.waitForIdle().let { start(shadowOf(screens.last().get()).nextStartedActivity) }

    private fun back() {
        // The child finishes itself after its save or delete completes, so this polls for
        // isFinishing before tearing the child down.
        waitFor { screens.last().get().isFinishing }
        screens.removeAt(screens.size - 1).pause().stop().destroy()
        // Restarting and resuming brings the screen below back to the foreground, which is when
        // the list can show the server's new state.
        screens.last().restart().resume()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Lists each competitor as name/category/carNumber, sorted so that the server's storage order
     * does not matter.
     */
    private fun server() = ChysServer.races["r1"]!!.competitors.values.map { "${it.name}/${it.category}/${it.carNumber}" }.sorted()

    @Test
    fun addEditDeleteCompetitors() {
        // Seeds race r1 on the server, owned by the user who is logged in here.
        ChysServer.races["r1"] = ChysServer.Race("r1", loginAs("owner"), RaceApiModel("Кубок", LocalDate.now(), DeviceType.APP, null, null))
        start(Intent(app, RaceListActivity::class.java))
        waitFor { shown("Кубок") }
        compose.onNodeWithContentDescription("Race menu").performClick()
        compose.onNodeWithText("Участники").performClick()
        next()

        // The list's add button and the form's confirm button share this content description.
        compose.onNodeWithContentDescription("Добавить участника").performClick()
        next()
        compose.onNodeWithText("Пилот").performTextInput("Иванов")
        compose.onNodeWithText("Подготавка").performTextInput("Сток")
        compose.onNodeWithText("Номер авто").performTextInput("11")
        compose.onNodeWithContentDescription("Добавить участника").performClick()
        back()
        waitFor { shown("Иванов") }

        compose.onNodeWithContentDescription("Добавить участника").performClick()
        next()
        // Clicking the category field must offer the category entered for the first competitor as
        // a ready choice.
        compose.onNodeWithText("Подготавка").performClick()
        compose.onNodeWithText("Сток").assertExists()
        compose.onNodeWithText("Подготавка").performTextReplacement("Адванс")
        compose.onNodeWithText("Пилот").performTextInput("Петров")
        compose.onNodeWithContentDescription("Добавить участника").performClick()
        back()
        waitFor { shown("Петров") }
        // The second competitor got no car number, so it is stored as an empty string and prints
        // with nothing after the last slash.
        assertEquals(listOf("Иванов/Сток/11", "Петров/Адванс/"), server())

        compose.onNode(menuButton and hasAnyAncestor(hasText("Иванов"))).performClick()
        compose.onNodeWithText("Удалить").performClick()
        // The row menu's Удалить only opens a confirmation dialog; the dialog's button with the
        // same label performs the deletion.
        compose.onNode(hasText("Удалить") and hasAnyAncestor(isDialog())).performClick()
        waitFor { !shown("Иванов") }
        assertEquals(listOf("Петров/Адванс/"), server())

        compose.onNode(menuButton and hasAnyAncestor(hasText("Петров"))).performClick()
        compose.onNodeWithText("Изменить").performClick()
        next()
        waitFor { shown("Петров") }
        // The text is typed into the number field, which is empty for this competitor, so the
        // stored number becomes 22.
        compose.onNodeWithText("Номер авто").performTextInput("22")
        compose.onNodeWithContentDescription("Сохранить участника").performClick()
        back()
        waitFor { shown("22") }
        assertEquals(listOf("Петров/Адванс/22"), server())

        compose.onNodeWithText("Изменить").performClick()
        next()
        waitFor { shown("Петров") }
        // Deleting from the edit screen closes that screen. The list then drops the row, and the
        // server keeps no competitors.
        compose.onNodeWithContentDescription("Удалить участника").performClick()
        back()
        waitFor { !shown("Петров") }
        assertEquals(emptyList<String>(), server())
    }
}
