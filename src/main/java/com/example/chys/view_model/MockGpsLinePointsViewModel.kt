/*
 * Implements GpsLinePointsViewModel with fixed strings for both line points, the current location
 * and the accuracy, and has no dependencies.
 */
package com.example.chys.view_model

import androidx.compose.runtime.mutableStateOf

class MockGpsLinePointsViewModel : GpsLinePointsViewModel {
    override val leftPoint = mutableStateOf("1.1, 1.1")
    override val rightPoint = mutableStateOf("2.2, 2.2")
    override val currentLocation = mutableStateOf("3.3, 3.3")
    override val accuracy = mutableStateOf("4.4")
}
