/*
 * Covers the app's start, login and registration flows. With no session the race list opens the
 * login screen; once logged in it lists the user's own races with the newest date first. A wrong
 * password or a taken login leaves its screen open with nothing stored, and a correct retry
 * finishes the screen. The race list is then resumed with backTo and must show the user's race.
 */
package com.example.chys

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.example.chys.api.ApiModule
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.RaceApiModel
import com.example.chys.service.login.JwtLoginService
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import stub.server.ChysServer

class StartLoginRegisterTest : ChysTest() {
    private fun race(owner: String, name: String, date: LocalDate = LocalDate.now()) {
        // The race's id and its name are the same string.
        ChysServer.races[name] = ChysServer.Race(name, owner, RaceApiModel(name, date, DeviceType.APP, null, null))
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun startList(): ActivityController<RaceListActivity> =
        Robolectric.buildActivity(RaceListActivity::class.java).setup().also { compose.waitForIdle() }

    /** The screen on top has closed: the race list underneath is started again. */
    private fun ActivityController<RaceListActivity>.backTo() = pause().stop().restart().resume().also { compose.waitForIdle() }

    @Test
    fun startOpensLoginWhenLoggedOutElseListsOwnRacesLatestFirst() {
        assertTrue(follow(launch(RaceListActivity::class.java)) is LoginActivity)

        val ann = loginAs("ann")
        race(ann, "Old", LocalDate.of(2023, 5, 1))
        race(ann, "New", LocalDate.of(2024, 6, 1))
        launch(RaceListActivity::class.java)
        waitFor { shown("Old") && shown("New") }
        // Smaller top values are higher on screen, so New above Old means newer races come first.
        val top = { t: String -> compose.onNodeWithText(t).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("New") < top("Old"))
    }

    @Test
    fun logInWithWrongThenRightPassword() {
        ChysServer.users["u1"] = ChysServer.User("u1", "ann", "secret", "Ann")
        race("u1", "Rally")
        val list = startList()
        val login = follow(list.get())
        compose.onNodeWithText("Логин").performTextInput("ann")
        compose.onNodeWithText("Пароль").performTextInput("wrong")
        compose.onNodeWithText("Войти").performClick()
        // No state change marks a failed login, so a fixed sleep gives the request time to return
        // before checking that nothing happened.
        Thread.sleep(1000)
        compose.waitForIdle()
        assertFalse(login.isFinishing)
        assertFalse(runBlocking { JwtLoginService(app, ApiModule.loginApi(ApiModule.retrofit(app))).loggedIn() })

        compose.onNodeWithText("Пароль").performTextClearance()
        compose.onNodeWithText("Пароль").performTextInput("secret")
        compose.onNodeWithText("Войти").performClick()
        waitFor { login.isFinishing }
        list.backTo()
        waitFor { shown("Rally") }
    }

    @Test
    fun registerFromLoginScreenLogsTheNewUserInTakenLoginKeepsTheScreen() {
        ChysServer.users["u1"] = ChysServer.User("u1", "neo", "secret", "Neo")
        val list = startList()
        val login = follow(list.get())
        compose.onNodeWithText("Регистрация").performClick()
        val register = follow(login)
        // The login screen closes itself when it opens registration.
        assertTrue(login.isFinishing)
        // The register screen's fields: name, login, password.
        val fields = compose.onAllNodes(hasSetTextAction() and hasAnyAncestor(hasAnyDescendant(hasText("OK"))))
        fields[0].performTextInput("Neo Anderson")
        fields[1].performTextInput("neo")
        fields[2].performTextInput("matrix")
        compose.onNodeWithText("NO ", substring = true).performClick()
        Thread.sleep(1000)
        compose.waitForIdle()
        assertFalse(register.isFinishing)
        // The login was taken, so the existing user named Neo is untouched and no second user with
        // that login exists.
        assertEquals("Neo", ChysServer.users.values.single { it.login == "neo" }.name)

        // Removing u1 frees the login, so the same submit succeeds next time.
        ChysServer.users.remove("u1")
        compose.onNodeWithText("NO ", substring = true).performClick()
        waitFor { register.isFinishing }
        val neo = ChysServer.users.values.single { it.login == "neo" }
        // The single user with login neo is now the new one, carrying the entered name.
        assertEquals("Neo Anderson", neo.name)

        race(neo.id, "First race")
        list.backTo()
        waitFor { shown("First race") }
    }
}
