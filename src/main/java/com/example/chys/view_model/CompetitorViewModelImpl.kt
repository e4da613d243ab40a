/*
 * Keeps one competitor's editable fields as Compose state, loads them from the API when given an
 * existing id, and writes them back by creating or updating. setId must run first, because update
 * and delete read raceId, and delete also reads id, with non-null assertions. After a create, the
 * returned id is stored so later saves update that competitor instead of adding another.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.example.chys.api.CompetitorApi
import com.example.chys.api.model.CompetitorApiModel
import com.example.chys.service.login.LoginService
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

class CompetitorViewModelImpl @Inject constructor(
    private val competitorApi: CompetitorApi,
    private val loginService: LoginService
) : CompetitorViewModel, ViewModel() {
    override val name = mutableStateOf("")
    override val carModel = mutableStateOf("")
    override val carNumber = mutableStateOf("")
    override val category = mutableStateOf("")
    override val isNew = mutableStateOf(true)
    override val existsCategories: SnapshotStateList<String> = mutableStateListOf<String>()
    private val comment = mutableStateOf<String?>(null)
    private var id: String? = null
    private var raceId: String? = null
    /**
     * Always stores raceId, so a new competitor with a null id can still be created in that race.
     * Skips the fetch when id is null or unchanged, so repeated calls don't reload and overwrite
     * fields the user has edited.
     */
    suspend fun setId(raceId: String?, id: String?) {
        this.raceId = raceId
        if (id == null || this.id == id) return
        this.id = id
        isNew.value = false
        competitorApi.getCompetitor(loginService.token(), raceId, id).collect {
            updateByResult(it)
        }
    }

    fun setExistsCategories(categories: List<String>)
    {
        existsCategories.clear()
        // Duplicates are dropped and the rest sorted, so B, A, B becomes A, B.
        existsCategories.addAll(categories.distinct().sorted())
    }

    override suspend fun update() {
        val model = CompetitorApiModel(
            null,
            name.value,
            carModel.value,
            carNumber.value,
            category.value,
            comment.value
        )
        // A known id means the competitor already exists, so the update call is used instead of
        // create.
        if (id != null) {
            competitorApi.updateCompetitor(
                loginService.token(),
                raceId!!,
                id!!,
                model
            ).collect()
        } else {
            competitorApi.createCompetitor(
                loginService.token(),
                raceId!!,
                model
            ).collect { resp ->
                // The created competitor comes back keyed by its new id. Storing the new id makes
                // later update() calls update this competitor instead of creating another.
                id = resp.keys.first()
                isNew.value = false
                updateByResult(resp[id]!!)
            }
        }
    }

    override suspend fun save() = update()

    override suspend fun delete() {
        competitorApi.deleteCompetitor(loginService.token(), raceId!!, id!!).collect()
    }

    /**
     * A null car model or car number becomes an empty string, so these text fields never hold
     * null.
     */
    private fun updateByResult(competitor: CompetitorApiModel) {
        name.value = competitor.name
        carModel.value = competitor.carModel ?: ""
        carNumber.value = competitor.carNumber ?: ""
        category.value = competitor.category
        comment.value = competitor.comment
    }


}
