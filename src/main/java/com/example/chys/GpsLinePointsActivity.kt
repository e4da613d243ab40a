/*
 * Lets the user record the two end points of a line from live GPS fixes and hands them back to the
 * caller. The activity seeds one view model's left and right point state from its start intent. It
 * registers that view model as a GPS location listener while resumed, removes it when paused, and
 * renders GpsLinePoints over it. The composable reads and writes the view model's state directly,
 * so typed edits, "save point" copies of the current location and incoming fixes all meet in one
 * object. The top-bar back arrow writes both points into the activity's intent and finishes with
 * RESULT_OK.
 */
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
import com.example.chys.view_model.MockGpsLinePointsViewModel
import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.example.chys.view_model.GpsLinePointsViewModel

class GpsLinePointsActivity : ComponentActivity() {

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes; it is
     * also the LocationListener handed to LocationManager, which is why one object carries both
     * the point fields and the live location text.
     */
    private val gpsLinePointsViewModel: GpsLinePointsViewModelImpl by viewModels()

    /**
     * Intent extra keys shared with GpsLinePointsContract; the back button in GpsLinePoints writes
     * the same strings as literals, so the two must be changed together or the result round trip
     * breaks.
     */
    companion object {
        const val LEFT_POINT = "left_point"
        const val RIGHT_POINT = "right_point"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, recreation included, and only overwrites the view model's value
        // when the extra is present.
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
                    GpsLinePoints(viewModel = gpsLinePointsViewModel)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Updates are requested at most every 1000 ms and only after a move of 0.5 m, and only if
        // fine location permission is already granted; this activity does not ask for it, so
        // without it the user sees just the toast.
        val locManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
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

    /**
     * Pairs with the registration in onResume so GPS updates stop whenever the screen is not in
     * the foreground; it runs even when onResume registered nothing because permission was
     * missing.
     */
    override fun onPause() {
        super.onPause()
        val locManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locManager.removeUpdates(gpsLinePointsViewModel)
    }
}

/**
 * Takes the GpsLinePointsViewModel interface so the preview can pass a mock; each delegated var
 * reads and writes the view model's state, so assigning to one recomposes the screen and the value
 * lives as long as the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GpsLinePoints(viewModel: GpsLinePointsViewModel)
{
    var leftPoint by viewModel.leftPoint
    var rightPoint by viewModel.rightPoint


    var currentLocation by viewModel.currentLocation
    var accuracy by viewModel.accuracy

    // Null when the composable is not hosted by an Activity, as in the preview; every activity
    // call in the back button then does nothing.
    val activity   =  LocalContext.current as? Activity

    // Only the arrow returns a result: it writes the points onto the activity's own start intent,
    // which already holds both extras, and passes that intent to setResult. Leaving by system back
    // sets no result, so the caller gets RESULT_CANCELED and GpsLinePointsContract yields null.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                },
                navigationIcon = {

                    // hand both points back to the calling activity and close
                    IconButton(onClick = {
                        activity?.intent?.putExtra("left_point",   leftPoint  )
                        activity?.intent?.putExtra("right_point",  rightPoint )

                        activity?.setResult(Activity.RESULT_OK,    activity?.intent)

                        activity?.finish() }
                    )
                    {
                        Icon(
                            imageVector           = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription    = "back to edit point activity"
                        )
                    }
                }
            )

        }
    )
    {
            innerPadding ->

        Column(
            modifier              =  Modifier
                .padding(innerPadding)
                .fillMaxHeight(),
            horizontalAlignment   =  Alignment.CenterHorizontally,
            verticalArrangement   =  Arrangement.SpaceBetween
        )
        {

            //left and right points
            Row (horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)
            {
                Column(
                    verticalArrangement    =  Arrangement.Top,
                    horizontalAlignment    =  Alignment.Start,
                )
                {
                    // The field is freely editable; the trailing button replaces whatever was
                    // typed with the location text as it is at the moment of the click, and later
                    // fixes do not change it.
                    OutlinedTextField(
                        value = leftPoint,
                        onValueChange = {leftPoint = it},
                        modifier=Modifier.fillMaxWidth(),
                        label={Text("Left point")},
                        trailingIcon = {
                            Button(
                                content = {Text("save point")},
                                onClick = { leftPoint = viewModel.currentLocation.value }
                            )
                        }
                    )

                    OutlinedTextField(
                        value = rightPoint,
                        onValueChange = {rightPoint = it},
                        modifier=Modifier.fillMaxWidth(),
                        label={Text("Right point")},
                        trailingIcon = {
                            Button(
                                content = {Text("save point")},
                                onClick = { rightPoint = viewModel.currentLocation.value }
                            )
                        }
                    )

                }
            }

            //current location and accuracy
            Row (horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)
            {
                Column(
                    verticalArrangement    =  Arrangement.Top,
                    horizontalAlignment    =  Alignment.Start,
                )
                {
                    // Both texts only display the view model's latest fix data; they change as the
                    // view model receives locations, and the save buttons copy currentLocation
                    // verbatim.
                    Text( text   =  currentLocation )

                    Text( text   =  accuracy )
                }
            }
        }
    }
}

/**
 * Uses MockGpsLinePointsViewModel, so no location service is needed to render the layout.
 */
@Preview(showBackground = true)
@Composable
fun GpsLinePointsPreview()
{
    CHYSTheme {
        GpsLinePoints(MockGpsLinePointsViewModel())
    }
}
