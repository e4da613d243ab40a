/*
 * Fills a lazy column with one RaceItem per race from the view model, reading the list once per
 * invocation.
 */
package com.example.chys

import androidx.compose.foundation.lazy.LazyListScope
import com.example.chys.view_model.RaceListViewModel

internal class RaceListLazyColumnContent(private val raceListViewModel: RaceListViewModel) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Read once, so key and itemContent index the same list reference.
        val races = raceListViewModel.races
        // Ids must be unique, since lazy lists reject duplicate keys.
        lazyColumn.items(
            count = races.size,
            // Items are keyed by the race id
            key = { RaceListItemIdSelector(races[it]) },
            itemContent = { RaceItem(races[it]) }
        )
    }
}
