package com.example.chys

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.RegistrationViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EditRegistrationActivity : Hilt_EditRegistrationActivity() {

    /**
     * Scoped to this activity, so it survives configuration changes.
     */
    private val editRegistrationViewModel: RegistrationViewModelImpl by viewModels()

    companion object {
        const val RACE_ID_EXTRAS = "race_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val raceID = intent.getStringExtra(RACE_ID_EXTRAS)

        lifecycleScope.launch {
            // Runs the block each time the activity reaches STARTED, so the registration is
            // refreshed again whenever the screen returns to the foreground, and the block is
            // cancelled on stop.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Without a race id extra, nothing is refreshed.
                raceID?.let { editRegistrationViewModel.refresh(it) }
            }
        }

        setContent {
            CHYSTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    EditRegistration(editRegistrationViewModel)
                }
            }
        }
    }
}
