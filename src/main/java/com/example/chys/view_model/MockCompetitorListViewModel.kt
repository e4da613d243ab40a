/*
 * Implements CompetitorListViewModel with fixed state and no constructor dependencies, so it can
 * be created directly without injection: id "1", a one-entry competitor list and categories "a"
 * and "b".
 */
package com.example.chys.view_model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.example.chys.view_model.data.CompetitorModel

class MockCompetitorListViewModel : CompetitorListViewModel {
    override val id = mutableStateOf("1")
    override val competitors =
        mutableStateListOf(CompetitorModel("1", "2", null, "Ivan Testov", null, null, "1", null))
    override val existsCategories = mutableStateListOf("a", "b")

    override suspend fun refresh(raceId: String) {
        TODO("Not yet implemented")
    }

    override suspend fun delete(competitorId: String) {
        TODO("Not yet implemented")
    }
}
