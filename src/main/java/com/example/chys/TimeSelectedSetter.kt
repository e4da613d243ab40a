/*
 * Builds a callback that stores each LocalTime in selectTimeDialogTime, which confirmTimeSelection
 * later copies into autoCloseOnTimeValue.
 */
package com.example.chys

import androidx.compose.runtime.MutableState
import java.time.LocalTime

private fun timeSelectedSetter(selectTimeDialogTime: MutableState<LocalTime>) =
    { localTime: LocalTime ->
        selectTimeDialogTime.value = localTime
    }
