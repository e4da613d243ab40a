/*
 * Checks the race list's two views. Own races are listed with the race menu enabled, while races
 * the user only organizes are listed with it disabled. Switching back to own races restores the
 * menu. The user menu shows a QR code carrying the user's id. Races are placed straight into
 * ChysServer, keyed by name.
 */
package com.example.chys

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.RaceApiModel
import java.time.LocalDate
import org.junit.Test
import stub.server.ChysServer

class RaceListTest : ChysTest() {
    /**
     * The race's id and its name are the same string, so races[name] finds it.
     */
    private fun race(owner: String, name: String) =
        ChysServer.Race(name, owner, RaceApiModel(name, LocalDate.now(), DeviceType.APP, null, null)).also { ChysServer.races[name] = it }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun organizerRacesAreListedReadOnlyAndOwnAgainAfterSwitchingBack() {
        // User b owns the race that Ann only organizes.
        ChysServer.users["b"] = ChysServer.User("b", "bob", "secret", "Bob")
        val ann = loginAs("ann")
        race(ann, "Mine")
        race("b", "Theirs").organizers.add(ann)
        launch(RaceListActivity::class.java)
        waitFor { shown("Mine") }
        compose.onNodeWithContentDescription("Race menu").assertIsEnabled()

        compose.onNodeWithContentDescription("Race type").performClick()
        compose.onNodeWithText("Организую").performClick()
        // Only the organized race may be visible, which shows the view replaced the list rather
        // than adding to it.
        waitFor { shown("Theirs") && !shown("Mine") }
        compose.onNodeWithContentDescription("Race menu").assertIsNotEnabled()

        compose.onNodeWithText("Мои гонки").performClick()
        waitFor { shown("Mine") && !shown("Theirs") }
        compose.onNodeWithContentDescription("Race menu").assertIsEnabled()
    }

    @Test
    fun userMenuShowsTheUserIdAsQrCode() {
        val ann = loginAs("ann")
        race(ann, "Mine")
        launch(RaceListActivity::class.java)
        waitFor { shown("Mine") }
        compose.onNodeWithContentDescription("User").performClick()
        // The QR code is found through its content description, which is the user's id.
        waitFor { compose.onAllNodes(hasContentDescription(ann)).fetchSemanticsNodes().isNotEmpty() }
    }
}
