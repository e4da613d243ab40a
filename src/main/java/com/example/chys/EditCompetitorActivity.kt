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
import com.example.chys.view_model.CompetitorViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EditCompetitorActivity : Hilt_EditCompetitorActivity() {
    private val competitorViewModel: CompetitorViewModelImpl by viewModels()

    companion object {
        const val RACE_ID_EXTRAS = "race_id"
        const val COMPETITOR_ID_EXTRAS = "competitor_id"
        const val EXISTS_CATEGORIES = "exists_categories"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The race id is required: without this extra, !! throws and the activity fails at launch.
        val raceId = intent.getStringExtra(RACE_ID_EXTRAS)!!
        // May be null; it is passed to setId unchanged.
        val competitorId = intent.getStringExtra(COMPETITOR_ID_EXTRAS)
        val existsCategories = intent.getStringArrayListExtra(EXISTS_CATEGORIES)

        // If the extra is absent, the view model's categories are left untouched.
        existsCategories?.let { competitorViewModel.setExistsCategories(it) }

        lifecycleScope.launch {
            // setId runs again each time the activity returns to STARTED, not just once after
            // onCreate.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                competitorViewModel.setId(raceId, competitorId)
            }
        }

        setContent {
            CHYSTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    EditCompetitor(competitorViewModel)
                }
            }
        }
    }
}
