/*
 * Starts the stub server, opens the launcher activity under Robolectric and follows every activity
 * it starts until one starts nothing more. It then prints that screen's name and semantics tree
 * and stops the server.
 */
package com.example.chys

import android.app.Activity
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.ChysServer

/** The README's start command: the stub server, then the launcher activity under Robolectric, printing its screen. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        ChysServer.start()
        var activity: Activity = Robolectric.buildActivity(RaceListActivity::class.java).setup().get()
        while (true) {
            compose.waitForIdle()
            // The loop ends when the current activity started nothing. Each started intent is
            // rebuilt with the class named in its component.
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        compose.waitForIdle()
        val roots = compose.onAllNodes(isRoot())
        println("Screen: ${activity.javaClass.simpleName}")
        // The last root is printed, so when a dialog is open its tree is shown rather than the
        // window beneath it.
        println(roots[roots.fetchSemanticsNodes().size - 1].printToString())
        ChysServer.stop()
    }
}
