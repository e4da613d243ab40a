/*
 * Covers JwtLoginService's token handling against the stub server. With access tokens lasting 240
 * seconds, under the five-minute margin, every token() call refreshes and returns a new token,
 * while raceToken for the same race returns a cached value. Restarting ChysServer drops its
 * refresh tokens, so the next refresh is rejected, the app logs out and its start opens the login
 * screen. The server's token lifetime is set back after each test.
 */
package com.example.chys

import androidx.compose.ui.test.hasText
import com.example.chys.api.ApiModule
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.RaceApiModel
import com.example.chys.service.login.JwtLoginService
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stub.server.ChysServer

class SessionTest : ChysTest() {
    @After
    fun longTokens() { ChysServer.accessTokenSeconds = 3600 }

    @Test
    fun tokenExpiringWithinFiveMinutesIsRefreshedRaceTokenCachedRejectedRefreshLogsOut() {
        ChysServer.accessTokenSeconds = 240
        val ann = loginAs("ann")
        ChysServer.races["r1"] = ChysServer.Race("r1", ann, RaceApiModel("Rally", LocalDate.now(), DeviceType.APP, null, null))
        val service = JwtLoginService(app, ApiModule.loginApi(ApiModule.retrofit(app)))
        runBlocking {
            val token = service.token()
            // Since 240 s is under 300 s, the second call refreshes again and must return a
            // different token.
            assertNotEquals(token, service.token())
            val raceToken = service.raceToken("r1")
            // The second call returns the cached race token instead of fetching a new one.
            assertEquals(raceToken, service.raceToken("r1"))
        }
        // From the app's start: the race list refreshes the token again and lists the race with it.
        launch(RaceListActivity::class.java)
        waitFor { compose.onAllNodes(hasText("Rally")).fetchSemanticsNodes().isNotEmpty() }

        // A fresh server knows no refresh token: the refresh is rejected with 401, the app logs
        // out and its start opens the login screen.
        ChysServer.start()
        val list = launch(RaceListActivity::class.java)
        waitFor { shadowOf(list).peekNextStartedActivity() != null }
        assertTrue(follow(list) is LoginActivity)
        assertFalse(runBlocking { service.loggedIn() })
    }
}
