/*
 * Builds a no-argument callback that copies selectDateDialogDate into autoCloseOnDateValue,
 * reading the date when the callback runs, not when it is built.
 */
package com.example.chys

import androidx.compose.runtime.MutableState
import java.time.LocalDate

private fun confirmDateSelection(selectDateDialogDate: MutableState<LocalDate>, autoCloseOnDateValue: MutableState<LocalDate>) =
    {
        autoCloseOnDateValue.value = selectDateDialogDate.value
    }
