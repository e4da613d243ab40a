/*
 * Click callback that writes false into the shared expandedRaceTypes state, pairing with the
 * expand click.
 */
package com.example.chys

import androidx.compose.runtime.MutableState

internal class ToolbarCollapseRaceTypesClick(private val expandedRaceTypes: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        expandedRaceTypes.value = false
    }
}
