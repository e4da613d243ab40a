package com.example.chys

import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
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
import com.example.chys.fragment.view_model.FailViewModel
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.ManualChronoViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ManualChronoActivity : Hilt_ManualChronoActivity() {

    companion object {
        const val RACE_ID_EXTRAS = "race_id"
        const val RACE_NAME_EXTRAS = "race_name"
    }

    private val manualChronoViewModel: ManualChronoViewModelImpl by viewModels()
    private val failViewModel: FailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt without a default throws SettingNotFoundException if AUTO_TIME is absent; the
        // screen is closed unless automatic time is on.
        if (Settings.Global.getInt(
                contentResolver,
                Settings.Global.AUTO_TIME
            ) == 0  // 0 - время и дата вручную, 1 - время и дата автоматически
        ) {
            Toast.makeText(this, "Не настроена синхронизация вермени на телефоне", Toast.LENGTH_LONG).show()
            // finish() does not return, so onCreate still runs the steps below and both extras
            // must be present even when the activity is closing.
            finish()
        }

        // Both extras are required; a missing one throws NullPointerException here.
        val raceId = intent.getStringExtra(RACE_ID_EXTRAS)!!
        val raceName = intent.getStringExtra(RACE_NAME_EXTRAS)!!
        failViewModel.setRaceId(raceId)
        lifecycleScope.launch {
            // Refreshes every time the activity reaches STARTED, such as on returning from the
            // background; the block is cancelled on STOPPED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                manualChronoViewModel.refresh(raceId)
            }
        }

        setContent {
            CHYSTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    ManualChrono(manualChronoViewModel, failViewModel, raceName)
                }
            }
        }
    }
}
