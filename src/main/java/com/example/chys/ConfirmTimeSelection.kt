/*
 * Builds a no-argument callback that copies selectTimeDialogTime into autoCloseOnTimeValue,
 * reading the time when the callback runs, not when it is built.
 */
package com.example.chys

import androidx.compose.runtime.MutableState
import java.time.LocalTime

private fun confirmTimeSelection(selectTimeDialogTime: MutableState<LocalTime>, autoCloseOnTimeValue: MutableState<LocalTime>) =
    {
        autoCloseOnTimeValue.value = selectTimeDialogTime.value
    }
