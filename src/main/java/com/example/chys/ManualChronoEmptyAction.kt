package com.example.chys

// Action that does nothing when invoked.
object ManualChronoEmptyAction : () -> Unit {
    /**
     * An instance that can be passed wherever a () -> Unit callback is required.
     */
    override fun invoke() {
    }
}
