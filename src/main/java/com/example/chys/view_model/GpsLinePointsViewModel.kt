/*
 * Declares line point and location view state as strings, plus a Double formatter whose
 * Locale.ROOT always gives a dot separator, so 1.23456 with 2 digits gives "1.23".
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import java.util.Locale

interface GpsLinePointsViewModel {
    val leftPoint: MutableState<String>
    val rightPoint: MutableState<String>
    val currentLocation: MutableState<String>
    val accuracy: MutableState<String>
}

fun Double.format(digits: Int) = "%.${digits}f".format(Locale.ROOT, this)
