/*
 * Gives every test its own stub server, emptied preferences and a synchronous WorkManager, and
 * rethrows after the test any exception the app left uncaught on the test thread. Helpers register
 * and log in a user, launch an activity, follow the intent the last activity started, and poll the
 * main looper until a condition holds. waitFor idles the main looper on each poll, so results
 * posted back from background threads get a chance to reach the UI before the condition is
 * checked.
 */
package com.example.chys

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.example.chys.api.ApiModule
import com.example.chys.api.model.UserCreateApiModel
import com.example.chys.service.login.JwtLoginService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.ChysServer

/** Base of the app's tests: a fresh stub server, a logged-out app, a test WorkManager built by the app's own configuration. */
@RunWith(RobolectricTestRunner::class)
abstract class ChysTest {
    /**
     * An empty rule: tests start their own activities, and the rule only waits for and queries the
     * Compose content those activities set.
     */
    @get:Rule val compose = createEmptyComposeRule()

    val app: MainApplication get() = ApplicationProvider.getApplicationContext()

    /** What the app's coroutines left uncaught on the test's thread (on a phone, a crash). */
    private val uncaught = mutableListOf<Throwable>()

    @Before
    fun startServer() {
        // Installed before anything starts, so an exception thrown on this thread is recorded
        // instead of ending the run; stopServer then turns the first one into a failure.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        ChysServer.start()
        // Empties the app's preferences store so that each test begins from the same stored state.
        runBlocking { app.dataStore.edit { it.clear() } }
        // SynchronousExecutor runs each worker on the calling thread, and app.workerFactory builds
        // workers with the same dependencies the app gives them.
        val config = Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, config)
    }

    @After
    fun stopServer() {
        compose.waitForIdle() // work left on the main looper would keep the next test from getting idle
        ChysServer.stop()
        // The handler is cleared before anything is thrown, so it never carries over into the next
        // test.
        Thread.currentThread().uncaughtExceptionHandler = null
        // Only the first recorded exception is rethrown, attached as the cause.
        uncaught.firstOrNull()?.let { throw AssertionError("left uncaught", it) }
    }

    /** Registers a user on the server and logs the app in as that user, through the app's own login service. */
    fun loginAs(login: String, password: String = "secret", name: String = login): String = runBlocking {
        // Builds the login API from the app's own Retrofit setup rather than a separate test
        // client.
        val loginApi = ApiModule.loginApi(ApiModule.retrofit(app))
        loginApi.register(UserCreateApiModel(login = login, password = password, name = name)).first()
        val service = JwtLoginService(app, loginApi)
        // Logs in through the same service the app uses, then returns the user id the server
        // assigned; tests pass it as a race owner, for example ownedRace(loginAs(...)).
        service.login(login, password)
        service.userId()
    }

    /** Starts an activity as the app would, then keeps following the activities it starts. */
    fun <A : Activity> launch(type: Class<A>, intent: Intent = Intent(app, type)): A =
        Robolectric.buildActivity(type, intent).setup().get().also { compose.waitForIdle() }

    /** The intent the activity started last, launched in its turn. */
    fun follow(from: Activity): Activity {
        compose.waitForIdle()
        // If nothing was started, this fails with the class name of the screen that was expected
        // to navigate.
        val next = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        // The started intent names its class only as a string, hence Class.forName and the
        // unchecked cast. An intent without a component throws at the !! instead.
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    /** Waits for background work (network on the IO dispatcher) to show its result. */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) =
        compose.waitUntil(timeoutMillis) { shadowOf(Looper.getMainLooper()).idle(); condition() }
}
