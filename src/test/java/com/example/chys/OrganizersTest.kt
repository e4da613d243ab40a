/*
 * Tests adding and removing race organizers by QR scan. ShadowGmsBarcodeScanning replaces the ML
 * Kit scanner client, so a scan immediately yields the text set in its companion or fails with the
 * given exception. The app's organizers screen acts on that result. A user id read from the code
 * is added to the race's organizer set on ChysServer and shown by name. The second test shows that
 * text with no lowercase UUID, an uppercased id or a failed scan adds nobody and shows a toast.
 */
package com.example.chys

import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.chys.api.ApiModule
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.RaceApiModel
import com.example.chys.service.login.JwtLoginService
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import stub.server.ChysServer

/** The camera and Play services stand-in: the scanner "reads" [scanned] and hands it to the app's success listener. */
@Implements(GmsBarcodeScanning::class)
class ShadowGmsBarcodeScanning {
    /**
     * The companion's state is static and survives across tests. Scan sets both fields on every
     * call, so one test's values never leak into the next.
     */
    companion object {
        var scanned = ""
        var failure: Exception? = null

        @JvmStatic @Implementation
        fun getClient(context: Context): GmsBarcodeScanner = object : GmsBarcodeScanner {
            // A set failure takes precedence and fails the task with that exception; otherwise the
            // task succeeds with a Barcode wrapping the scanned text.
            override fun startScan(): Task<Barcode> = failure?.let { Tasks.forException(it) } ?: Tasks.forResult(Barcode(code(scanned)))
            override fun getOptionalFeatures() = emptyArray<com.google.android.gms.common.Feature>()
        }

        /**
         * A dynamic proxy implements BarcodeSource. getRawValue returns the given text, any method
         * returning int gives 0, and every other method gives null.
         */
        private fun code(text: String) = java.lang.reflect.Proxy.newProxyInstance(
            BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)
        ) { _, m, _ -> if (m.name == "getRawValue") text else if (m.returnType == Int::class.java) 0 else null } as BarcodeSource
    }
}

@Config(shadows = [ShadowGmsBarcodeScanning::class])
class OrganizersTest : ChysTest() {
    /**
     * This logs in through the login service directly, without the login screen, replacing the
     * stored session that the open screens use.
     */
    private fun relogin(login: String) = runBlocking { JwtLoginService(app, ApiModule.loginApi(ApiModule.retrofit(app))).login(login, "secret") }

    private fun openOrganizers() {
        val owner = loginAs("owner")
        // Race r1 belongs to owner and starts with an empty organizer set.
        ChysServer.races["r1"] = ChysServer.Race("r1", owner, RaceApiModel("Rally", LocalDate.now(), DeviceType.APP, null, null))
        val list = launch(RaceListActivity::class.java)
        waitFor { compose.onAllNodes(hasText("Rally")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Race menu").performClick()
        compose.onNodeWithText("Организаторы").performClick()
        follow(list)
    }

    /** The scanner reads [text]; the organizers screen's add button starts the scan. */
    private fun scan(text: String, failure: Exception? = null) {
        ShadowGmsBarcodeScanning.scanned = text
        ShadowGmsBarcodeScanning.failure = failure
        // The add button is taken to be the clickable node under a container holding the
        // "Organizers:" label. onNode fails if more than one node matches.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasAnyDescendant(hasText("Organizers:")))).performClick()
        compose.waitForIdle()
    }

    @Test
    fun ownerAddsScannedUserAsOrganizerThenDeletesThem() {
        val second = loginAs("second", name = "Second User")
        openOrganizers()
        scan(second) // the code the second user's menu shows holds their id
        waitFor { compose.onAllNodes(hasText("Second User")).fetchSemanticsNodes().isNotEmpty() }
        // The set holds exactly the scanned id, with no other entries.
        assertEquals(setOf(second), ChysServer.races["r1"]!!.organizers)

        // Now logged in as the second user, the race list's organizer view shows the race, read-only.
        relogin("second")
        compose.onNodeWithContentDescription("Race type").performClick()
        compose.onNodeWithText("Организую").performClick()
        waitFor { compose.onAllNodes(hasContentDescription("Race menu") and isNotEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Rally").assertExists()

        relogin("owner")
        // The clickable node beside the organizer's name removes that organizer from the race.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Second User"))).performClick()
        waitFor { compose.onAllNodes(hasText("Second User")).fetchSemanticsNodes().isEmpty() }
        assertEquals(emptySet<String>(), ChysServer.races["r1"]!!.organizers)
    }

    @Test
    fun codeWithoutLowercaseUuidOrFailedScanAddsNobodyAndShowsToast() {
        val second = loginAs("second")
        openOrganizers()
        for ((text, failure, toast) in listOf(
            Triple("no id here", null, "Wrong user id"),
            Triple(second.uppercase(), null, "Wrong user id"),
            Triple(second, Exception("Camera unavailable"), "Camera unavailable"))) {
            // Clearing toasts first means the latest toast can only come from this iteration's
            // scan.
            ShadowToast.reset()
            scan(text, failure)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // None of the three attempts changed the server's organizer set.
        assertEquals(emptySet<String>(), ChysServer.races["r1"]!!.organizers)
    }
}
