// Stand-in for io.github.vanpra.compose-material-dialogs (the served 0.5.1 lacks this API).
package com.vanpra.composematerialdialogs.datetime.time

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vanpra.composematerialdialogs.MaterialDialogScope
import java.time.LocalTime

/**
 * Wraps Material3's TimePicker under a title and passes every hour and minute value, the initial
 * one included, to the latest onTimeChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MaterialDialogScope.timepicker(title: String, initialTime: LocalTime, is24HourClock: Boolean, onTimeChange: (LocalTime) -> Unit) {
    val state = rememberTimePickerState(
        initialHour = initialTime.hour,
        initialMinute = initialTime.minute,
        is24Hour = is24HourClock
    )
    val onChange by rememberUpdatedState(onTimeChange)
    LaunchedEffect(state) {
        snapshotFlow { LocalTime.of(state.hour, state.minute) }.collect { onChange(it) }
    }
    Column(Modifier.padding(24.dp)) {
        Text(title, Modifier.padding(bottom = 16.dp))
        TimePicker(state = state)
    }
}
