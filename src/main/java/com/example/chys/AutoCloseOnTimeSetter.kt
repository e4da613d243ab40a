/*
 * Builds a callback that writes each Boolean it receives into autoCloseOnTime.
 */
package com.example.chys

import androidx.compose.runtime.MutableState

private fun autoCloseOnTimeSetter(autoCloseOnTime: MutableState<Boolean>) =
    { value: Boolean ->
        autoCloseOnTime.value = value
    }
