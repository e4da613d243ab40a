/*
 * Supplies a shared singleton callback that takes no arguments and does nothing.
 */
package com.example.chys

object EditRaceEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
