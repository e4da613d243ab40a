/*
 * Draws a button that launches a coroutine in the caller's scope to run the view model's update,
 * then finishes the hosting activity. If the update throws, a short toast shows the exception
 * message instead.
 */
package com.example.chys

import android.app.Activity
import android.widget.Toast
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.chys.view_model.RaceViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun EditRaceButton(scope: CoroutineScope, viewModel: RaceViewModel, activity: Activity?) {

    Button(
        onClick = {
            // Saves the race and closes the screen; a failure is reported and the screen stays
            // open with its edits
            scope.launch {
                try {
                    viewModel.update()
                    activity?.finish()
                } catch (e: CancellationException) {
                    // Rethrown so that coroutine cancellation still propagates rather than being
                    // shown as a toast.
                    throw e
                } catch (e: Throwable) {
                    Toast.makeText(activity?.applicationContext, e.message, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    ) {
        Text(text = "RACE")
    }
}
