/*
 * Click callback that writes true into the shared expanded state, mirroring the collapse click.
 */
package com.example.chys

import androidx.compose.runtime.MutableState

internal class RaceItemExpandClick(private val expanded: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
