/*
 * Click callback that writes false into the shared expanded state it was given.
 */
package com.example.chys

import androidx.compose.runtime.MutableState

internal class RaceItemCollapseClick(private val expanded: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
