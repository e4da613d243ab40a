/*
 * Shows the competitor list for one race: the race id comes from the launching intent, the view
 * model refreshes that race each time the screen is started, and CompetitorList renders from the
 * same view model inside the app theme.
 */
package com.example.chys

import android.os.Bundle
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
import com.example.chys.view_model.CompetitorListViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CompetitorListActivity : Hilt_CompetitorListActivity() {
    companion object {
        const val RACE_ID_EXTRAS = "race_id"
    }

    private val competitorListViewModel: CompetitorListViewModelImpl by viewModels<CompetitorListViewModelImpl>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the launching intent has no "race_id" extra, so callers must always set
        // it.
        val raceId = intent.getStringExtra(RACE_ID_EXTRAS)!!
        lifecycleScope.launch {
            // Reruns the refresh each time the lifecycle re-enters STARTED, such as on return from
            // the background, and cancels it on stop.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                competitorListViewModel.refresh(raceId)
            }
        }

        setContent {
            CHYSTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    CompetitorList(competitorListViewModel)
                }
            }
        }
    }
}
