package com.example.chys

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.core.app.ActivityCompat
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.GpsLinePointsViewModelImpl

class GpsLinePointsActivity : ComponentActivity() {

    private val gpsLinePointsViewModel: GpsLinePointsViewModelImpl by viewModels()

    companion object {
        const val LEFT_POINT = "left_point"
        const val RIGHT_POINT = "right_point"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each extra is optional. When it is missing, the view model keeps whatever point it
        // already holds.
        intent.getStringExtra(LEFT_POINT)?.let {
            gpsLinePointsViewModel.leftPoint.value = it
        }

        intent.getStringExtra(RIGHT_POINT)?.let {
            gpsLinePointsViewModel.rightPoint.value = it
        }

        setContent {
            CHYSTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    GpsLinePoints(gpsLinePointsViewModel = gpsLinePointsViewModel)
                }
            }
        }
    }

    /**
     * GPS updates run only while the screen is in the foreground. They are registered here and
     * removed in onPause.
     */
    override fun onResume() {
        super.onResume()
        val locManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // requestLocationUpdates throws SecurityException without fine location permission, so it
        // is checked on every resume.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The view model is the listener. Updates arrive at most every 1000 ms and only after
            // a move of 0.5 m or more.
            locManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000,
                0.5f,
                gpsLinePointsViewModel
            )
        } else {
            Toast.makeText(this, "Not GPS permission", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        super.onPause()
        val locManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // removeUpdates must get the same listener instance that was registered in onResume.
        locManager.removeUpdates(gpsLinePointsViewModel)
    }
}
