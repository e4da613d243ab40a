/*
 * Builds a callback that writes each Boolean it receives into autocloseOnCount.
 */
package com.example.chys

import androidx.compose.runtime.MutableState

private fun autocloseOnCountSetter(autocloseOnCount: MutableState<Boolean>) =
    { value: Boolean ->
        autocloseOnCount.value = value
    }
