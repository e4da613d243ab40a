/*
 * Keeps an editable race form as Compose state and converts it to and from RaceApiModel. update()
 * builds a model from the fields, then updates the race named by raceId or creates a new one.
 * After a create, it adopts the returned id and refills the fields from the server's copy. setId
 * loads an existing race into the same fields through updateByResult. Points are held as "lat,
 * lon" text, and a point that won't parse drops the GPS settings instead of stopping the save.
 */
package com.example.chys.view_model

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.example.chys.api.RaceApi
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.GpsPointModel
import com.example.chys.api.model.GpsSettingsModel
import com.example.chys.api.model.GpsType
import com.example.chys.api.model.LineModel
import com.example.chys.api.model.RaceApiModel
import com.example.chys.api.model.ResultSettingsModel
import com.example.chys.api.model.ResultType
import com.example.chys.service.login.LoginService
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

class RaceViewModelImpl @Inject constructor(
    private val raceApi: RaceApi,
    private val loginService: LoginService,
) : ViewModel(), RaceViewModel {
    override val name = mutableStateOf("")
    override val deviceType = mutableStateOf(DeviceType.APP)
    /**
     * Point fields hold "lat, lon" text for parsePoint; the default parses to (0.0, 0.0).
     */
    override val startLeftPoint = mutableStateOf("0.0, 0.0")
    override val startRightPoint = mutableStateOf("0.0, 0.0")
    override val finishLeftPoint = mutableStateOf("0.0, 0.0")
    override val finishRightPoint = mutableStateOf("0.0, 0.0")
    override val resultType = mutableStateOf(ResultType.SUMM_BEST_BY_SESSION)
    override val minimumQualifyingLaps = mutableStateOf("2")
    /**
     * ISO text from LocalDate.toString, so LocalDate.parse in update() can read it back; other
     * text makes update() throw before any request.
     */
    override val eventDate = mutableStateOf(LocalDate.now().toString())
    override val gpsType = mutableStateOf(GpsType.CIRCUIT)
    /**
     * Null means the race has not been saved, so update() creates it instead of updating it.
     */
    override val raceId = mutableStateOf<String?>(null)
    override val isNew = mutableStateOf(true)

    override suspend fun update() {
        val gpsSettings = getGpsSettings()
        val resultSettings = getResultSettings()

        val race = RaceApiModel(
            name = this.name.value,
            eventDate = LocalDate.parse(eventDate.value),
            deviceType = deviceType.value,
            gpsSettings = gpsSettings,
            resultSettings = resultSettings,
        )

        val raceId = raceId.value
        if (raceId != null) {
            raceApi.updateRace(
                loginService.token(),
                raceId,
                race,
            ).collect()
        } else {
            // The response maps id to race. Its first key becomes raceId, and the race stored
            // under that key refills the form, so any server-side changes show up.
            raceApi.createRace(
                loginService.token(),
                race,
            ).collect { response ->
                this.raceId.value = response.keys.first()
                this.isNew.value = false
                updateByResult(response[this.raceId.value]!!)
            }
        }
    }

    /**
     * Returns early when the id is unchanged, including null to null, so repeated calls don't
     * reload. isNew turns false before the load finishes.
     */
    suspend fun setId(id: String?) {
        if (raceId.value == id) return
        this.raceId.value = id
        isNew.value = false

        raceApi.getRace(
            loginService.token(),
            id,
        ).collect { response ->
            updateByResult(response)
        }
    }

    /**
     * Copies a race into the fields. If the race has no GPS settings or no result settings, those
     * fields keep their previous text.
     */
    private fun updateByResult(raceModel: RaceApiModel) {
        name.value = raceModel.name
        deviceType.value = raceModel.deviceType
        eventDate.value = raceModel.eventDate.toString()

        raceModel.gpsSettings?.let {
            gpsType.value = it.raceType

            val startFrom = it.startFinish.leftPoint
            startLeftPoint.value = "${startFrom.lat}, ${startFrom.lon}"
            val startTo = it.startFinish.rightPoint
            startRightPoint.value = "${startTo.lat}, ${startTo.lon}"

            // With no finish line, the finish fields keep their old text. getGpsSettings only
            // reads them for SPRINT.
            it.finish?.let { finish ->
                val finishFrom = finish.leftPoint
                finishLeftPoint.value = "${finishFrom.lat}, ${finishFrom.lon}"
                val finishTo = finish.rightPoint
                finishRightPoint.value = "${finishTo.lat}, ${finishTo.lon}"
            }
        }

        raceModel.resultSettings?.let {
            resultType.value = it.resultCalculatorType
            minimumQualifyingLaps.value = it.minimumQualifyingLaps.toString()
        }
    }

    /**
     * A malformed point turns all GPS settings to null, so update() still saves the rest. The
     * finish line is parsed only for SPRINT, so with CIRCUIT a bad finish text such as "abc" is
     * ignored and the settings are still built.
     */
    private fun getGpsSettings(): GpsSettingsModel? = try {
        GpsSettingsModel(
            raceType = gpsType.value,
            startFinish = LineModel(
                leftPoint = parsePoint(startLeftPoint.value),
                rightPoint = parsePoint(startRightPoint.value),
            ),
            finish = gpsType.value
                .takeIf { it == GpsType.SPRINT }
                ?.let {
                    LineModel(
                        leftPoint = parsePoint(finishLeftPoint.value),
                        rightPoint = parsePoint(finishRightPoint.value),
                    )
                },
        )
    } catch (e: IllegalArgumentException) {
        null
    }

    /**
     * toInt is outside any catch: "" or "2.5" makes update() throw NumberFormatException.
     */
    private fun getResultSettings() = ResultSettingsModel(
        resultCalculatorType = resultType.value,
        minimumQualifyingLaps = minimumQualifyingLaps.value.toInt()
    )

    // Parses "lat, lon" into a point; any malformed input ends in IllegalArgumentException
    private fun parsePoint(point: String): GpsPointModel {
        if (point.isBlank()) throw IllegalArgumentException()

        try {
            val split = point.split(",")
                .map { it.trim() }

            // "12.5, 40.1" gives [12.5, 40.1]. "1,2,3" parses to three values and falls through to
            // the final throw.
            val ll = split.map { it.toDouble() }

            // First value is latitude and second is longitude, matching the text written in
            // updateByResult.
            if (ll.size == 2) return GpsPointModel(ll[0], ll[1])
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException(e)
        }

        throw IllegalArgumentException()
    }
}
