/*
 * Callback that writes each string it receives into the wrapped name state.
 */
package com.example.chys

import androidx.compose.runtime.MutableState

class EditRaceNameListener(private val name: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        name.value = it
    }
}
