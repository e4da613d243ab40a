/*
 * Acts as a no-argument click callback that switches the shared race type to ORGANIZER and then
 * starts a list refresh in the supplied coroutine scope.
 */
package com.example.chys

import androidx.compose.runtime.MutableState
import com.example.chys.view_model.RaceListViewModel
import com.example.chys.view_model.RaceOwnerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ToolbarOrganizerRaceTypeClick(
    private val coroutineScope: CoroutineScope,
    private val raceType: MutableState<RaceOwnerType>,
    private val raceListViewModel: RaceListViewModel,
) : () -> Unit {
    override fun invoke() {
        // The state changes synchronously, before the refresh coroutine is launched.
        raceType.value = RaceOwnerType.ORGANIZER
        // launch returns immediately, so the click handler never waits for refresh.
        coroutineScope.launch {
            // The refresh runs in the caller's scope, so cancelling that scope also cancels a
            // refresh still in progress.
            raceListViewModel.refresh()
        }
    }
}
