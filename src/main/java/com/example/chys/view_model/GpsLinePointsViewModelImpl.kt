/*
 * Receives Android location updates and shows the latest position and accuracy as display strings.
 * This code never writes leftPoint or rightPoint, and accuracy reads "no gps" until the first
 * update arrives.
 */
package com.example.chys.view_model

import android.location.Location
import android.location.LocationListener
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class GpsLinePointsViewModelImpl : GpsLinePointsViewModel, ViewModel(), LocationListener {
    override val leftPoint = mutableStateOf("")
    override val rightPoint = mutableStateOf("")
    override val currentLocation = mutableStateOf("")
    override val accuracy = mutableStateOf("no gps")
    override fun onLocationChanged(location: Location) {
        // Seven decimal places in Locale.ROOT, so the separator is a dot in every locale.
        currentLocation.value = "${location.latitude.format(7)}, ${location.longitude.format(7)}"
        accuracy.value = location.accuracy.toString()
    }
}
