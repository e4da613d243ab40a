/*
 * Turns a race's competitor map into CompetitorModel rows once. It then offers the sorted distinct
 * categories and a list of competitors narrowed by filterByCategory.
 */
package com.example.chys.view_model.data

import com.example.chys.api.model.CompetitorApiModel

class CompetitorListModel(raceId: String, competitorsMap: Map<String, CompetitorApiModel>) {
    /**
     * Each map key becomes the competitor's id, and the row order follows the map's iteration
     * order.
     */
    private val allCompetitors = competitorsMap.map { fromCompetitorApiModel(raceId, it.key, it.value) }

    /**
     * Computed once at construction from all competitors, so the filter never changes it.
     */
    val categories: List<String> = allCompetitors.map { it.category }.distinct().sorted()

    var filterByCategory: String? = null

    /**
     * Recomputed on every read. With a null filter every row is shown; with filter "A" over
     * categories A, B, A, the two A rows are kept.
     */
    val competitors: List<CompetitorModel>
        get() = allCompetitors.filter { filterByCategory == null || it.category == filterByCategory }
}
