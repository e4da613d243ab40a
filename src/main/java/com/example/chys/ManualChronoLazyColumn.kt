/*
 * Adds one lazy item per competitor. Each item's key and content type come from competitorKey and
 * competitorContentType, so items keep their identity when the list changes.
 */
package com.example.chys

import androidx.compose.foundation.lazy.LazyListScope
import com.example.chys.view_model.ManualChronoViewModel

fun LazyListScope.ManualChronoLazyColumn(viewModel: ManualChronoViewModel) {
    val competitors = viewModel.competitors
    items(
        count = competitors.size,
        key = { competitorKey(competitors, it) },
        contentType = { competitorContentType(competitors, it) },
    ) { ManualChronoItemContent(competitors, viewModel, it) }
}
