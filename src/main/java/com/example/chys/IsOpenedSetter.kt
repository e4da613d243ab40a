/*
 * Builds a callback that writes each Boolean it receives into isOpened.
 */
package com.example.chys

import androidx.compose.runtime.MutableState

private fun isOpenedSetter(isOpened: MutableState<Boolean>) =
    { value: Boolean ->
        isOpened.value = value
    }
