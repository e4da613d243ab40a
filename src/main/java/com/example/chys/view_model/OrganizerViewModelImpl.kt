/*
 * Keeps a Compose-observable list of organizers for one race, whose id is held in the id state.
 * Adding or deleting an organizer fetches a login token, runs the API flow to completion, then
 * reloads the list through the private refresh. Every call reads id.value, so refresh(raceId) must
 * run first to set the race.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.example.chys.api.OrganizerApi
import com.example.chys.service.login.LoginService
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class OrganizerViewModelImpl @Inject constructor(private val organizerApi: OrganizerApi, private val loginService: LoginService) :
    OrganizerListViewModel, ViewModel() {
    override val organizers = mutableStateListOf<OrganizerModel>()
    override val id = mutableStateOf("")

    override suspend fun refresh(raceId: String) {
        id.value = raceId
        refresh()
    }

    override suspend fun addOrganizer(userId: String) {
        val token = loginService.token()
        // collect() with no collector runs the flow only for its side effect, so the following
        // refresh sees the change.
        organizerApi.addOrganizer(token, id.value, userId).collect()
        refresh()
    }

    override suspend fun deleteOrganizer(userId: String) {
        val token = loginService.token()
        organizerApi.deleteOrganizer(token, id.value, userId).collect()
        refresh()
    }

    private suspend fun refresh() {
        val token = loginService.token()

        organizerApi.getOrganizers(token, id.value)
            .map {
                // Clearing inside map replaces the list with each emitted batch instead of
                // appending, and an empty batch leaves the list empty.
                organizers.clear()
                it.forEach { organizerDto ->
                    organizers.add(
                        OrganizerModel(
                            raceId = id.value,
                            userId = organizerDto.userId,
                            name = organizerDto.name
                        )
                    )
                }
            }
            .collect()
    }
}
