package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import java.time.LocalDate
import java.time.LocalTime

class RegistrationViewModelMock : RegistrationViewModel {

    /**
     * This getter builds a new state on every read, so writes are not kept and the value always
     * reads true.
     */
    override val opened: MutableState<Boolean>
        get() = mutableStateOf(true)

    override val categoryes: MutableState<String>
        get() = mutableStateOf(
            listOf(
                "Сток",
                "Адванс"
            ).joinToString("\n")
        )

    override val autoCloseOnCompetitorsCount: MutableState<Boolean>
        get() = mutableStateOf(true)

    override val autoCloseOnCompetitorsCountValue: MutableState<Int>
        get() = mutableStateOf(30)

    override val autoCloseAfterTime: MutableState<Boolean>
        get() = mutableStateOf(false)

    /**
     * Stored once, unlike the getters above, so edits persist.
     */
    override val autoCloseAfterDateValue: MutableState<LocalDate> =
        mutableStateOf(LocalDate.now())

    /**
     * withNano(0) drops fractional seconds.
     */
    override val autoCloseAfterTimeValue: MutableState<LocalTime> =
        mutableStateOf(LocalTime.now().withNano(0))

    override suspend fun update() {
        TODO("Not yet implemented")
    }

    override suspend fun refresh(raceId: String) {
        TODO("Not yet implemented")
    }
}
