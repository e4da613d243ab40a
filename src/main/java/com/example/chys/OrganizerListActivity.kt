package com.example.chys

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.OrganizerViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OrganizerListActivity : Hilt_OrganizerListActivity() {
    companion object {
        /**
         * Callers must put the race id under this key as a String extra.
         */
        public const val RACE_ID_EXTRAS = "race_id"
    }
    private val organizerListModel: OrganizerViewModelImpl by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing race id extra makes !! throw, crashing onCreate.
        val race_id = intent.getStringExtra(OrganizerListActivity.RACE_ID_EXTRAS)!!

        lifecycleScope.launch {
            // The refresh runs again each time the activity returns to STARTED, e.g. after coming
            // back from the background, and is cancelled on stop.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                organizerListModel.refresh(race_id)
            }
        }

        setContent {
            CHYSTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    OrganizersList(organizerListModel)
                }
            }
        }
    }
}
