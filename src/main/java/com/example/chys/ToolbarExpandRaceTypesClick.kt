/*
 * Click callback that writes true into the shared expandedRaceTypes state, pairing with the
 * collapse click.
 */
package com.example.chys

import androidx.compose.runtime.MutableState

internal class ToolbarExpandRaceTypesClick(private val expandedRaceTypes: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        expandedRaceTypes.value = true
    }
}
