package com.example.chys

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import com.example.chys.view_model.CompetitorListViewModel
import kotlinx.coroutines.CoroutineScope

// Content of the competitor LazyColumn: one CompetitorItem per competitor in the view model.
private class CompetitorListContent(
    private val competitorListViewModel: CompetitorListViewModel,
    private val existsCategories: ArrayList<String>,
    private val coroutineContext: CoroutineScope,
    private val activity: Activity,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            // Read once so that count, key and content all index the same list reference.
            val competitors = competitorListViewModel.competitors
            // Compose requires keys to be unique within the list, so duplicate competitorKey
            // values make it throw. Stable keys keep each item's state with its competitor when
            // the list reorders.
            items(
                count = competitors.size,
                key = { position -> competitorKey(competitors[position]) },
                contentType = { null },
                itemContent = { position ->
                    CompetitorItem(
                        competitors[position],
                        existsCategories,
                        competitorItemClick(coroutineContext, competitorListViewModel, activity)
                    )
                }
            )
        }
    }
}
