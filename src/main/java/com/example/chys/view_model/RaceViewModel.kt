/*
 * Declares the Compose state that a race edit form reads and writes, plus a suspending update
 * call.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.GpsType
import com.example.chys.api.model.ResultType

/**
 * Date, points and lap count are held as unparsed strings, so nothing here checks their format.
 */
interface RaceViewModel {
    /**
     * Nullable, so the state can hold a race that has no id.
     */
    val raceId: MutableState<String?>
    val name: MutableState<String>
    val eventDate: MutableState<String>
    val deviceType: MutableState<DeviceType>
    val gpsType: MutableState<GpsType>
    val resultType: MutableState<ResultType>
    val startLeftPoint: MutableState<String>
    val startRightPoint: MutableState<String>
    val finishLeftPoint: MutableState<String>
    val finishRightPoint: MutableState<String>
    val minimumQualifyingLaps: MutableState<String>
    /**
     * Held as separate state from raceId, so implementations must keep the two consistent.
     */
    val isNew: MutableState<Boolean>

    suspend fun update()
}
