/*
 * Loads a race's competitors and GPS line settings into Compose state, and builds and parses the
 * NFC NDEF payloads exchanged with a GPS timing device. refresh must finish before bind or
 * eventsReceived, because both read gpsSettings, which only refresh sets. Every payload is
 * little-endian and starts with a two-byte checksum over the bytes after it. bind sends a binding
 * event and then encodes the line coordinates; statusReceived and eventsReceived verify incoming
 * records, parse them, and eventsReceived forwards the crossings as events.
 */
package com.example.chys.view_model

import android.nfc.NdefRecord
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.example.chys.api.DeviceApi
import com.example.chys.api.model.EventApiModel
import com.example.chys.api.model.GpsSettingsModel
import com.example.chys.api.model.GpsType
import com.example.chys.service.login.LoginService
import com.example.chys.service.send.SendEventService
import com.example.chys.view_model.data.CompetitorListModel
import com.example.chys.view_model.data.CompetitorModel
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.ZonedDateTime
import java.util.BitSet
import java.util.UUID
import javax.inject.Inject
import kotlin.Throws
import kotlinx.coroutines.flow.collect

class GpsChronoViewModelImpl @Inject constructor(
    private val loginService: LoginService,
    private val deviceApi: DeviceApi,
    private val sendEventService: SendEventService
) : ViewModel(), GpsChronoViewModel {

    /**
     * Stays null until the settings flow in refresh emits, so bind and eventsReceived fail if
     * called before that.
     */
    private var gpsSettings: GpsSettingsModel? = null
    var deviceStatus: DeviceStatus? = null
    private var competitorList: CompetitorListModel? = null

    override val currentCompetitor: MutableState<CompetitorModel?> = mutableStateOf(null)
    override val competitors = mutableStateListOf<CompetitorModel>()
    override val raceId = mutableStateOf("")
    override val lastReadState = mutableStateOf(ReadState.READING)
    override val categories = mutableStateListOf<String>()
    override val filterByCategory = mutableStateOf<String?>(null)

    fun getGpsType() = gpsSettings?.raceType

    /**
     * collect suspends until each flow completes, so settings load only after the competitor flow
     * has finished. Each competitor emission replaces the list, reapplies the current category
     * filter and rebuilds the category choices.
     */
    override suspend fun refresh(raceId: String) {
        this.raceId.value = raceId
        val raceToken = loginService.raceToken(raceId)

        deviceApi.getCompetitors(raceToken, raceId).collect {
            competitorList = CompetitorListModel(raceId, it)
            competitorList?.filterByCategory = filterByCategory.value
            updateCompetitorList()
            categories.clear()
            competitorList?.categories?.let { loadedCategories -> categories.addAll(loadedCategories) }
        }

        deviceApi.getDeviceSettings(loginService.raceToken(raceId), raceId).collect {
            gpsSettings = it
        }

    }

    /**
     * Selecting or clearing a competitor resets the read state so the UI waits for a new tag read.
     */
    override fun setCurrent(competitorModel: CompetitorModel) {
        currentCompetitor.value = competitorModel
        lastReadState.value = ReadState.READING
    }

    override fun clearCurrent() {
        currentCompetitor.value = null
        lastReadState.value = ReadState.READING
    }

    override fun setFilterByCategory(category: String?) {
        filterByCategory.value = category
        competitorList?.filterByCategory = category
        updateCompetitorList()
    }

    /**
     * The binding event is sent before the record is built, so a failed send leaves no record. The
     * competitor id is null when no one is selected.
     */
    @Throws(IOException::class)
    fun bind(tagId: String): NdefRecord {
        sendEventService.sendEvent(
            raceId.value, listOf(
                EventApiModel.BindingEventApiModel(
                    tagId,
                    currentCompetitor.value?.id,
                    ZonedDateTime.now().toInstant().toEpochMilli()
                )
            )
        )


        val startFinishLine = gpsSettings!!.startFinish
        // Only SPRINT races carry a separate finish line; other types write zeros in those eight
        // coordinate slots.
        val finishLine = if (gpsSettings?.raceType == GpsType.SPRINT) {
            gpsSettings?.finish
        } else {
            null
        }

        // 68 bytes = 2 checksum + 2 bytes left zero + 8 doubles × 8 bytes. Writing starts at
        // position 4, so bytes 2 and 3 stay zero.
        val dataArray = ByteArray(68)
        val buffer = ByteBuffer.wrap(dataArray).order(ByteOrder.LITTLE_ENDIAN)
        buffer.position(4)
        buffer.putDouble(startFinishLine.leftPoint.lat)
        buffer.putDouble(startFinishLine.leftPoint.lon)
        buffer.putDouble(startFinishLine.rightPoint.lat)
        buffer.putDouble(startFinishLine.rightPoint.lon)
        buffer.putDouble(finishLine?.leftPoint?.lat ?: 0.0)
        buffer.putDouble(finishLine?.leftPoint?.lon ?: 0.0)
        buffer.putDouble(finishLine?.rightPoint?.lat ?: 0.0)
        buffer.putDouble(finishLine?.rightPoint?.lon ?: 0.0)
        // Runs after all coordinates are written, because the sum covers bytes 2 to 67.
        writeControlSum(dataArray)
        Log.i("NDEF", dataArray.toHex())
        return NdefRecord(
            NdefRecord.TNF_UNKNOWN, byteArrayOf(), byteArrayOf(), dataArray
        )
    }

    /**
     * Expected layout: 2 checksum bytes, 16-byte id, 4 flag bytes, lat and lng doubles, then start
     * and finish crossing counts as shorts (42 bytes). The reads are positional, so the named
     * arguments must stay in this order.
     */
    fun statusReceived(record: NdefRecord): UUID {
        val buffer = ByteBuffer.wrap(record.payload).order(ByteOrder.LITTLE_ENDIAN)
        checkControlSum(buffer)

        val deviceId = getUuid(buffer)
        Log.i("NFC", "deviceId $deviceId")
        val flags = readFlags(buffer)
        val newDeviceStatus = DeviceStatus(
            deviceId = deviceId,
            gpsStatus = flags[Flags.FLAG_GPS_READY] ?: false,
            lat = buffer.double,
            lng = buffer.double,
            startCrossEnabled = flags[Flags.FLAG_START_CROSS_ENABLED] ?: false,
            finishCrossEnabled = flags[Flags.FLAG_FINISH_CROSS_ENABLED] ?: false,
            startCrossCount = buffer.short.toUInt(),
            finishCrossCount = buffer.short.toUInt()
        )
        deviceStatus = newDeviceStatus
        Log.i("NFC", "Device status $newDeviceStatus")
        return deviceId
    }

    fun eventsReceived(tagId: String, startCrosses: NdefRecord, finishCrosses: NdefRecord): Int {

        // CIRCUIT ignores finishCrosses and labels its crossings "start_finish"; SPRINT reads both
        // records with separate line ids.
        val events = when (getGpsType()) {
            null -> throw RuntimeException("gpsType is null")
            GpsType.CIRCUIT -> readCrosses(startCrosses, tagId, "start_finish")
            GpsType.SPRINT -> readCrosses(startCrosses, tagId, "start") + readCrosses(
                finishCrosses,
                tagId,
                "finish"
            )
        }
        sendEventService.sendEvent(raceId.value, events)
        return events.size
    }


    /**
     * Reading the two stored sums moves the position to 2, so the slice covers exactly the
     * checksummed bytes and the caller continues right after the checksum. For data [1,2,3], s
     * runs 1,3,6 and sum2 runs 1,4,10, so the stored bytes must be 6 and 10. With no data, the
     * scan's seed makes both sums 0.
     */
    private fun checkControlSum(buffer: ByteBuffer) {
        val sum1 = buffer.get().toUByte()
        val sum2 = buffer.get().toUByte()

        // Sums are taken over a slice so the buffer itself stays right after the checksum bytes
        val payload = buffer.slice()
        val sums =
            generateSequence { if (payload.position() < payload.capacity()) payload.get() else null }
                .map { it.toUByte() }
                .scan(0.toUByte() to 0.toUByte()) { (sum1, sum2), b ->
                    val s = (sum1 + b).toUByte()
                    s to (sum2 + s).toUByte()
                }
                .last()

        if (sum1 != sums.first || sum2 != sums.second) {
            throw RuntimeException("CheckSum not match")
        }

    }


    // Two-byte checksum (running sum and sum of sums, mod 256) over everything after the first two bytes
    private fun writeControlSum(data: ByteArray) {
        // Skips indices 0 and 1, where the result goes, and uses the same sum as checkControlSum,
        // so records written here pass that check. Sums wrap mod 256: 250 + 10 gives 4.
        val result = data.indices
            .mapNotNull { if (it > 1) data[it].toUByte() else null }
            .scan(0.toUByte() to 0.toUByte()) { (sum1, sum2), b ->
                val s = (sum1 + b).toUByte()
                s to (sum2 + s).toUByte()
            }
            .last()

        data[0] = result.first.toByte()
        data[1] = result.second.toByte()
    }


    /**
     * BitSet.valueOf maps bit n to byte n/8, bit n%8, so bitNum 9 is the second bit of the second
     * flag byte.
     */
    private fun readFlags(buffer: ByteBuffer): Map<Flags, Boolean> {
        val flagBytes = ByteArray(4)
        buffer.get(flagBytes)
        val bits = BitSet.valueOf(flagBytes)
        return Flags.values().associateWith { bits[it.bitNum] }
    }

    private fun getUuid(buffer: ByteBuffer): UUID {
        val idBytes = ByteArray(16)
        buffer.get(idBytes)
        val idBuffer =
            ByteBuffer.wrap(idBytes)
        // idBuffer keeps ByteBuffer's default big-endian order, so the 16 id bytes are taken most
        // significant first, unlike the rest of the payload.
        return UUID(idBuffer.getLong(), idBuffer.getLong())
    }

    /**
     * Layout: checksum, one count byte, then 8-byte little-endian timestamps up to the end of the
     * payload. Zero values are dropped before counting, so count 2 with [t1, 0, t2] gives two
     * events. A trailing run of fewer than 8 bytes makes getLong throw.
     */
    private fun readCrosses(
        crosses: NdefRecord,
        tagId: String,
        lineId: String
    ): List<EventApiModel.CrossEventApiModel> {
        val buffer = ByteBuffer.wrap(crosses.payload).order(ByteOrder.LITTLE_ENDIAN)
        checkControlSum(buffer)

        val countEvents = buffer.get().toUInt()
        if (countEvents == 0u) {
            return listOf()
        }

        val events =
            generateSequence { if (buffer.position() < buffer.capacity()) buffer.long else null }
                .filter { it != 0L }
                .map { EventApiModel.CrossEventApiModel(lineId, tagId, null, it) }
                .toList()
        if (events.size.toUInt() != countEvents) {
            throw RuntimeException("Read crosses count not match")
        }
        return events
    }

    /**
     * Copies the already filtered list from competitorList into the observable list, which stays
     * empty if nothing has loaded.
     */
    private fun updateCompetitorList() {
        competitors.clear()
        competitorList?.competitors?.let { competitors.addAll(it) }
    }
}
