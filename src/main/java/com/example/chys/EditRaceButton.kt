package com.example.chys

import android.app.Activity
import android.widget.Toast
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.chys.view_model.RaceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun EditRaceButton(scope: CoroutineScope, viewModel: RaceViewModel, activity: Activity?) {

    Button(
        onClick = {
            // Saves the race, reports a failure, and closes the screen either way
            scope.launch {
                try {
                    // finish() below runs whether or not update() throws, since every exception is
                    // caught here.
                    viewModel.update()
                } catch (e: Throwable) {
                    // The application context is used so the toast can outlive the activity that
                    // finish() closes.
                    Toast.makeText(activity?.applicationContext, e.message, Toast.LENGTH_SHORT)
                        .show()
                }
                activity?.finish()
            }
        }
    ) {
        Text(text = "RACE")
    }
}
