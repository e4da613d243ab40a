/*
 * Builds a callback that stores each LocalDate in selectDateDialogDate, which confirmDateSelection
 * later copies into autoCloseOnDateValue.
 */
package com.example.chys

import androidx.compose.runtime.MutableState
import java.time.LocalDate

private fun dateSelectedSetter(selectDateDialogDate: MutableState<LocalDate>) =
    { localDate: LocalDate ->
        selectDateDialogDate.value = localDate
    }
