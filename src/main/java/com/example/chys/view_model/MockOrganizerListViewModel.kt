/*
 * Gives a fixed in-memory OrganizerListViewModel with one organizer entry and an id of "1", so
 * screens that read this state can be shown without any data source.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

class MockOrganizerListViewModel : OrganizerListViewModel {
    /**
     * Snapshot list: adding or removing entries triggers recomposition of the composables that
     * read it.
     */
    override val organizers: SnapshotStateList<OrganizerModel> = mutableStateListOf(
        OrganizerModel("1", "123", "Мааааааа")
    )

    override val id: MutableState<String> = mutableStateOf("1")

    override suspend fun refresh(raceId: String) {
        TODO("Not yet implemented")
    }

    override suspend fun addOrganizer(userId: String) {
        TODO("Not yet implemented")
    }

    override suspend fun deleteOrganizer(userId: String) {
        TODO("Not yet implemented")
    }
}
