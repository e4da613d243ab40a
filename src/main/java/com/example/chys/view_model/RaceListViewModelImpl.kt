/*
 * Keeps a Compose-observable list of races in step with the race API for the logged-in user.
 * Refresh reads the token and user id from the login service. It then queries by owner or by
 * organizer, depending on raceOwnerType, and rebuilds the list from each value the returned flow
 * emits.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.example.chys.api.RaceApi
import com.example.chys.service.login.LoginService
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class RaceListViewModelImpl @Inject constructor(
    private val raceApi: RaceApi,
    private val loginService: LoginService
) : ViewModel(), RaceListViewModel  {

    override val races: SnapshotStateList<RaceModel> = mutableStateListOf<RaceModel>()

    override val userId: MutableState<String> = mutableStateOf("")
    /**
     * Read on each refresh both to pick the query and to set canEdit, so change it before calling
     * refresh.
     */
    override val raceOwnerType: MutableState<RaceOwnerType> = mutableStateOf(RaceOwnerType.OWNER)

    override suspend fun refresh() {

        val token = loginService.token()
        val id = loginService.userId()
        userId.value = id

        // Owners filter by owner id, everyone else by organizer id
        val api = when (raceOwnerType.value) {
            RaceOwnerType.OWNER -> { raceApi.getRaces(token, id, null) }
            else -> { raceApi.getRaces(token, null, id) }
        }

        // The map step does the work as a side effect. Collect suspends refresh until the flow
        // completes, and each emission clears and refills the list, so only the latest result
        // remains.
        api.map {
            races.clear()
            it.entries.forEach { item ->
                races.add(RaceModel(
                    id = item.key,
                    name = item.value.name,
                    eventDate = item.value.eventDate,
                    deviceType = item.value.deviceType,
                    canEdit = raceOwnerType.value == RaceOwnerType.OWNER
                ))
            }
            // Newest event first: a race dated in June lists before one dated in March.
            races.sortByDescending { race -> race.eventDate }
        }.collect()
    }

    suspend fun needLogin(): Boolean { return !loginService.loggedIn() }
}
