/*
 * Drives the GPS race screen under Robolectric. A race with two lines and two competitors is
 * created on the stub server, and the race list opens it. NFC tags are simulated by building
 * NdefRecords and delivering them to the screen as a new intent. The two shadows stand in for tag
 * I/O: reads return the records placed in the tag's extras, and writes land in ShadowNdef.written
 * for inspection. After a read, the queued SendEventWorker work is forced to run and the events
 * that reach ChysServer are checked. Each record carries a two-byte checksum computed by record,
 * and a wrong checksum or a cross count that disagrees with its times must make the read fail.
 */
package com.example.chys

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.example.chys.api.ApiModule
import com.example.chys.api.model.CompetitorApiModel
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.GpsPointModel
import com.example.chys.api.model.GpsSettingsModel
import com.example.chys.api.model.GpsType
import com.example.chys.api.model.LineModel
import com.example.chys.api.model.RaceApiModel
import com.example.chys.service.login.JwtLoginService
import com.example.chys.service.send.SendEventWorker
import com.example.chys.view_model.GpsChronoViewModelImpl
import com.example.chys.view_model.ReadState
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stub.server.ChysServer

/** The tag's I/O: connect and close are BasicTagTechnology's; the message is the tag's NDEF extra; writes are kept. */
@Implements(className = "android.nfc.tech.BasicTagTechnology")
open class ShadowTagTechnology {
    /**
     * Connect and close do nothing, so every tag operation succeeds with no hardware behind it.
     */
    @Implementation protected fun connect() {}
    @Implementation protected fun close() {}
}

@Implements(Ndef::class)
class ShadowNdef : ShadowTagTechnology() {
    @RealObject lateinit var real: Ndef
    /**
     * The cached message is the one present puts under EXTRA_NDEF_MSG, so each read returns
     * exactly the records the test built.
     */
    @Implementation protected fun getNdefMessage(): NdefMessage = real.cachedNdefMessage
    @Implementation protected fun writeNdefMessage(msg: NdefMessage) { written = msg }
    /**
     * Written is static and is not cleared between tests. The first test reads it only after its
     * own successful read has written to it.
     */
    companion object { var written: NdefMessage? = null }
}

@Config(shadows = [ShadowTagTechnology::class, ShadowNdef::class])
class GpsChronoTest : ChysTest() {
    private val line1 = LineModel(GpsPointModel(55.1, 37.1), GpsPointModel(55.2, 37.2))
    private val line2 = LineModel(GpsPointModel(56.1, 38.1), GpsPointModel(56.2, 38.2))
    private val device = UUID.randomUUID()
    private lateinit var raceId: String
    private lateinit var screen: ActivityController<GpsChronoActivity>

    /** Race list -> tap the GPS race -> GpsChronoActivity, with its settings loaded. */
    private fun openRace() {
        // The device reports NFC support before the race list or the chrono screen looks for an
        // adapter.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        loginAs("judge")
        runBlocking {
            val retrofit = ApiModule.retrofit(app)
            val token = JwtLoginService(app, ApiModule.loginApi(retrofit)).token()
            val race = RaceApiModel("Sprint", LocalDate.now(), DeviceType.GPS, GpsSettingsModel(GpsType.SPRINT, line1, line2), null)
            // The map createRace returns has a single key, which is the new race's id.
            raceId = ApiModule.raceApi(retrofit).createRace(token, race).first().keys.single()
            val competitors = ApiModule.competitorApi(retrofit)
            competitors.createCompetitor(token, raceId, CompetitorApiModel(null, "Ann", null, "A 001", "A", null)).first()
            competitors.createCompetitor(token, raceId, CompetitorApiModel(null, "Bob", null, "B 002", "B", null)).first()
        }
        val list = launch(RaceListActivity::class.java)
        waitFor { compose.onAllNodes(hasText("Sprint")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Sprint").performClick()
        compose.waitForIdle()
        // The screen is built from the intent the race list actually started, so it gets the same
        // extras a tap would pass.
        screen = Robolectric.buildActivity(GpsChronoActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        // A non-null GPS type shows that the race's GPS settings have loaded; tag reads are
        // checked against them.
        waitFor { compose.waitForIdle(); viewModel().getGpsType() != null }
        waitFor { compose.onAllNodes(hasText("Bob")).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun viewModel() = ViewModelProvider(screen.get())[GpsChronoViewModelImpl::class.java]

    /**
     * The result is filtered from a fixed Ann-then-Bob list, so it lists the names in that order
     * whatever the on-screen layout.
     */
    private fun names() = listOf("Ann", "Bob").filter { compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }

    private fun filterBy(index: Int) {
        compose.onNodeWithContentDescription("Category Filters").performClick()
        // The index picks a selectable option in the category filter. The call sites rely on the
        // order All, A, B.
        compose.onAllNodes(isSelectable())[index].performClick()
        compose.waitForIdle()
    }

    /** Bytes 0-1: running sum and sum of sums (mod 256) of the bytes after them, as the device writes. */
    private fun record(id: String, body: ByteBuffer): NdefRecord {
        val data = body.array()
        var s1 = 0; var s2 = 0
        // This is a Fletcher-style sum over bytes 2 onward. For example, with trailing bytes 1 and
        // 2, s1 goes 1 then 3 and s2 goes 1 then 4, so bytes 0 and 1 become 3 and 4.
        for (i in 2 until data.size) { s1 = (s1 + (data[i].toInt() and 0xff)) and 0xff; s2 = (s2 + s1) and 0xff }
        data[0] = s1.toByte(); data[1] = s2.toByte()
        // The record has TNF_UNKNOWN and an empty type, so only the id string (ST, CS, CF) tells
        // the app which record it is.
        return NdefRecord(NdefRecord.TNF_UNKNOWN, byteArrayOf(), id.toByteArray(), data)
    }

    /**
     * Buffers are little-endian unless a caller switches the order for a field.
     */
    private fun le(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    /**
     * The 42 bytes are the 2 checksum bytes, the 16-byte UUID, a 4-byte int, two 8-byte doubles
     * and two 2-byte shorts. Only the UUID is written big-endian, most significant half first. The
     * coordinates lie between line1's two points.
     */
    private fun status() = record("ST", le(42).apply {
        position(2); order(ByteOrder.BIG_ENDIAN); putLong(device.mostSignificantBits); putLong(device.leastSignificantBits)
        order(ByteOrder.LITTLE_ENDIAN); putInt(0b111); putDouble(55.15); putDouble(37.15); putShort(1); putShort(1)
    })

    /**
     * The size is 2 checksum bytes, 1 count byte and 8 bytes per time. The count is written apart
     * from the times so that a mismatch can be built: crosses("CS", 2, 1000L) is 11 bytes that
     * claim two times but hold one.
     */
    private fun crosses(id: String, count: Int, vararg times: Long) =
        record(id, le(3 + 8 * times.size).apply { position(2); put(count.toByte()); times.forEach { putLong(it) } })

    /** A tag brought to the phone: the intent the screen's foreground dispatch asked for, with the tag in it. */
    private fun present(vararg records: NdefRecord) {
        val extras = Bundle().apply { putParcelable(Ndef.EXTRA_NDEF_MSG, NdefMessage(records)) }
        // A hidden static factory is called by reflection to build a Tag whose only technology is
        // NDEF, with the extras bundle that ShadowNdef reads the message from.
        val tag = ReflectionHelpers.callStaticMethod<Tag>(Tag::class.java, "createMockTag",
            ClassParameter.from(ByteArray::class.java, byteArrayOf(1, 2, 3, 4)),
            ClassParameter.from(IntArray::class.java, intArrayOf(6)), // TagTechnology.NDEF
            ClassParameter.from(Array<Bundle>::class.java, arrayOf(extras)),
            ClassParameter.from(Long::class.javaPrimitiveType, 0L))
        // The foreground-dispatch PendingIntent the screen registered holds its own target intent.
        // Copying it keeps the component and extras the screen expects.
        val dispatch = shadowOf(shadowOf(NfcAdapter.getDefaultAdapter(screen.get())).intent).savedIntent
        screen.newIntent(Intent(dispatch).setAction(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        compose.waitForIdle()
    }

    /**
     * Every enqueued upload work item has its constraints marked met, and the step repeats until
     * done() holds. Work enqueued after an earlier upload is picked up on a later pass.
     */
    private fun upload(done: () -> Boolean) = waitFor {
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(SendEventWorker.WORKER_NAME).get()
            .filter { it.state == WorkInfo.State.ENQUEUED }
            .forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
        done()
    }

    @Test
    fun gpsTagReadSendsCrossesAndWritesLines() {
        openRace()
        filterBy(2) // "B"
        assertEquals(listOf("Bob"), names())
        compose.onNodeWithContentDescription("Set Current").performClick()
        compose.waitForIdle()
        // This is Bob's server-side id, which the binding event must carry because he was made
        // current before the read.
        val bob = ChysServer.races[raceId]!!.competitors.entries.first { it.value.name == "Bob" }.key

        present(status(), crosses("CS", 1, 1000L), crosses("CF", 1, 2000L))
        assertEquals(ReadState.SUCCESS, viewModel().lastReadState.value)
        // The wait lasts until both cross events and at least one binding event have arrived.
        upload { ChysServer.eventsOf(raceId).run { flatMap { it.crossEvent.orEmpty() }.size == 2 && any { it.bindingEvent != null } } }
        val events = ChysServer.eventsOf(raceId)
        // The CS record's 1000 is sent as the start line's time, and the CF record's 2000 as the
        // finish line's.
        assertEquals(setOf("start" to 1000L, "finish" to 2000L), events.flatMap { it.crossEvent.orEmpty() }.map { it.lineId to it.timeStamp }.toSet())
        // Each cross is reported under the device UUID taken from the status record, not under the
        // tag's own id bytes.
        assertEquals(setOf(device.toString()), events.flatMap { it.crossEvent.orEmpty() }.map { it.tagId }.toSet())
        assertEquals(device.toString() to bob, events.flatMap { it.bindingEvent.orEmpty() }.single().run { tagId to competitorId })
        // The written payload is copied into a 68-byte buffer: 4 skipped bytes followed by eight
        // little-endian doubles. A longer payload would overflow this buffer.
        val bind = le(68).put(ShadowNdef.written!!.records.single().payload).position(4)
        // The expected order is line1's left lat and lon, then its right lat and lon, then the
        // same four values for line2.
        val lines = listOf(line1, line2).flatMap { listOf(it.leftPoint.lat, it.leftPoint.lon, it.rightPoint.lat, it.rightPoint.lon) }
        assertEquals(lines, List(8) { bind.getDouble() })

        // Raising the first checksum byte by one makes it disagree with the sum of the bytes that
        // follow, so an otherwise valid read must fail.
        present(status().run { NdefRecord(tnf, type, id, payload.also { it[0]++ }) }, crosses("CS", 0), crosses("CF", 0))
        assertEquals(ReadState.FAIL, viewModel().lastReadState.value)
    }

    @Test
    fun crossCountMismatchFailsAndAllCategoryShowsEveryone() {
        openRace()
        filterBy(1) // "A"
        assertEquals(listOf("Ann"), names())
        filterBy(0) // "Все"
        assertEquals(listOf("Ann", "Bob"), names())

        // The count byte says two starts but only one time follows.
        present(status(), crosses("CS", 2, 1000L), crosses("CF", 0))
        assertEquals(ReadState.FAIL, viewModel().lastReadState.value)
    }
}
