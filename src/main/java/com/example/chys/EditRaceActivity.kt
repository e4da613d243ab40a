package com.example.chys

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.RaceViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * An activity for editing a race with the given id. The race id is provided from intent extras.
 */
@AndroidEntryPoint
class EditRaceActivity : Hilt_EditRaceActivity() {

    companion object {
        /**
         * Callers must put the race id under this exact key.
         */
        const val RACE_ID_EXTRAS = "race_id"
    }

    private val editRaceViewModel: RaceViewModelImpl by viewModels()

    /**
     * Stores the picked start line points in the view model
     */
    val startLineGpsActivity: ActivityResultLauncher<Line> = registerForActivityResult(GpsLinePointsContract()) {
        // A null result means nothing was picked, and the start points already stored are kept
        // unchanged.
        if (it != null) {
            with(editRaceViewModel) {
                startLeftPoint.value = it.left
                startRightPoint.value = it.right
            }
        }
    }

    /**
     * Stores the picked finish line points in the view model
     */
    val finishLineGpsActivity: ActivityResultLauncher<Line> = registerForActivityResult(GpsLinePointsContract()) {
        // A null result means nothing was picked, and the finish points already stored are kept
        // unchanged.
        if (it != null) {
            with(editRaceViewModel) {
                finishLeftPoint.value = it.left
                finishRightPoint.value = it.right
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is absent, setId is never called.
        val id = intent.getStringExtra(RACE_ID_EXTRAS)
        lifecycleScope.launch {
            // The block runs again each time the activity returns to STARTED, for example after a
            // GPS picker closes, so setId is called again with the same id on every return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if(id != null)
                    editRaceViewModel.setId(id)
            }
        }
        setContent {
            CHYSTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    EditRace(
                        editRaceViewModel
                    )
                }
            }
        }
    }
}
