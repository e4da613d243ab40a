/*
 * Draws one row of the competitor list. The row is a CompetitorCard, highlighted when it matches
 * the view model's current competitor, and it ends with a button that selects that competitor.
 */
package com.example.chys

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.chys.fragment.CompetitorCard
import com.example.chys.view_model.ManualChronoViewModel
import com.example.chys.view_model.data.CompetitorModel

@Composable
fun LazyItemScope.ManualChronoItemContent(
    competitors: List<CompetitorModel>,
    viewModel: ManualChronoViewModel,
    index: Int,
) {
    // The index comes from the lazy items call and must lie within competitors, or indexing
    // throws.
    val competitorModel = competitors[index]
    val current = viewModel.currentCompetitor.value
    // The card is highlighted when it shows the competitor currently selected in the view model.
    val isActive = current?.let { it.id == competitorModel.id } ?: false

    CompetitorCard(
        model = competitorModel,
        isCurrent = isActive,
        endContent = ManualChronoCompetitorContent(
            viewModel = viewModel,
            competitorModel = competitorModel,
        )
    )
}

/**
 * Returns a composable lambda rather than being one, so the card can place it as its end content.
 * The click calls setCurrent with the competitor captured here.
 */
fun ManualChronoCompetitorContent(
    viewModel: ManualChronoViewModel,
    competitorModel: CompetitorModel,
): @Composable () -> Unit = {
    Button(onClick = { viewModel.setCurrent(competitorModel) }) {
        Icon(Icons.Filled.CheckCircle, "Set Current")
    }
}
