/*
 * Gives a RaceViewModel prefilled with form values, so a race editing screen can be rendered
 * without loading data. Each field is a separate MutableState, so each input can be read and
 * written on its own. Numeric and date inputs are kept as text, just as they are typed.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.GpsType
import com.example.chys.api.model.ResultType

import java.time.LocalDate

class MockRaceViewModel : RaceViewModel {
    override val name: MutableState<String> = mutableStateOf("")
    override val raceId: MutableState<String?> = mutableStateOf("123")
    override val deviceType: MutableState<DeviceType> = mutableStateOf(DeviceType.APP)
    /**
     * Both start points are text holding two comma-separated decimals, while both finish points
     * start empty.
     */
    override val startLeftPoint: MutableState<String> = mutableStateOf("51.498008742233594, 45.93192693204937")
    override val startRightPoint: MutableState<String> = mutableStateOf("51.49893474566879, 45.93150548196672")
    override val finishLeftPoint: MutableState<String> = mutableStateOf("")
    override val finishRightPoint: MutableState<String> = mutableStateOf("")
    override val resultType: MutableState<ResultType> = mutableStateOf(ResultType.SUMM_BEST_BY_SESSION)
    override val minimumQualifyingLaps: MutableState<String> = mutableStateOf("2")
    /**
     * This is evaluated once at construction, so the date is the day the object was built, in ISO
     * year-month-day form from LocalDate.toString.
     */
    override val eventDate: MutableState<String> = mutableStateOf(LocalDate.now().toString())
    override val gpsType: MutableState<GpsType> = mutableStateOf(GpsType.CIRCUIT)
    override val isNew: MutableState<Boolean> = mutableStateOf(true)

    override suspend fun update() {
        TODO("Not yet implemented")
    }
}
