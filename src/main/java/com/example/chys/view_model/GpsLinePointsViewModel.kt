package com.example.chys.view_model

import androidx.compose.runtime.MutableState

/**
 * All values are held as display text, not as numbers.
 */
interface GpsLinePointsViewModel {
    val leftPoint: MutableState<String>
    val rightPoint: MutableState<String>
    val currentLocation: MutableState<String>
    val accuracy: MutableState<String>
}
