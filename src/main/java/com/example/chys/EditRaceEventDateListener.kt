/*
 * Callback that copies each string it receives into the held Compose state.
 */
package com.example.chys

import androidx.compose.runtime.MutableState

class EditRaceEventDateListener(private val eventDate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        eventDate.value = it
    }
}
