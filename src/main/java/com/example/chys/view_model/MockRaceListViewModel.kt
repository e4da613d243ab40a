/*
 * Gives a fixed in-memory RaceListViewModel holding two races, a preset user id and the OWNER
 * owner type, all as Compose snapshot state that composables can read and observe.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.example.chys.api.model.DeviceType

import java.time.LocalDate

class MockRaceListViewModel : RaceListViewModel {
    /**
     * The race ids here are "1" and "3". The entries differ in name, date and device type, and
     * both end with true.
     */
    override val races: SnapshotStateList<RaceModel> = mutableStateListOf(
        RaceModel("1", "Кубок водокачки", LocalDate.parse("2025-01-08"), DeviceType.GPS, true),
        RaceModel("3", "Мы просто катаемся", LocalDate.parse("2025-01-09"), DeviceType.APP, true),
    )

    override val userId: MutableState<String> = mutableStateOf("05b85810-c6a8-4c01-9154-2481b192ce30")
    override val raceOwnerType: MutableState<RaceOwnerType> = mutableStateOf(RaceOwnerType.OWNER)

    override suspend fun refresh() {
        TODO("Not yet implemented")
    }
}
