/*
 * Contract for a race's registration settings: the categoryes text, an open flag and two optional
 * auto-close rules. One rule closes by competitor count, the other after a date and time, and each
 * has its own enable flag. refresh loads the settings by race id; update saves them.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import java.time.LocalTime

interface RegistrationViewModel {
    val categoryes: MutableState<String>
    val opened: MutableState<Boolean>
    val autoCloseOnCompetitorsCount: MutableState<Boolean>
    val autoCloseOnCompetitorsCountValue: MutableState<Int>
    val autoCloseAfterTime: MutableState<Boolean>
    val autoCloseAfterTimeValue: MutableState<LocalTime>
    val autoCloseAfterDateValue: MutableState<LocalDate>

    suspend fun refresh(raceId: String)

    suspend fun update()
}
