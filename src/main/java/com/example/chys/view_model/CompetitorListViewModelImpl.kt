/*
 * Loads one race's competitors from CompetitorApi with the login token into Compose state lists.
 * refresh(raceId) records the race id and reloads; delete reuses that stored id, so refresh must
 * run first, then reloads. Each call suspends until the API flow completes.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.example.chys.api.CompetitorApi
import com.example.chys.service.login.LoginService
import com.example.chys.view_model.data.CompetitorModel
import com.example.chys.view_model.data.fromCompetitorApiModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class CompetitorListViewModelImpl @Inject constructor(
    private val competitorApi: CompetitorApi,
    private val loginService: LoginService
) : ViewModel(), CompetitorListViewModel {
    override val competitors = mutableStateListOf<CompetitorModel>()
    override val id = mutableStateOf("")
    override val existsCategories = mutableStateListOf<String>()

    override suspend fun refresh(raceId: String) {
        // Stored first because the private refresh and delete both read it.
        id.value = raceId
        refresh()
    }

    private suspend fun refresh() {
        competitorApi.getCompetitors(loginService.token(), id.value).map {
            competitors.clear()
            it.forEach { comp ->
                competitors.add(fromCompetitorApiModel(id.value, comp.key, comp.value))
            }
            existsCategories.clear()
            // Categories are derived from the reloaded competitors, e.g. B, A, B gives A, B.
            existsCategories.addAll(competitors.map { it.category }.distinct().sorted())
        }.collect()
    }

    override suspend fun delete(competitorId: String) {
        competitorApi.deleteCompetitor(loginService.token(), id.value, competitorId).collect()
        // Reloads so the deleted competitor disappears from the lists.
        refresh()
    }
}
