/*
 * Adds an overflow button to a top bar row that opens a dropdown menu. The menu's open state lives
 * in the caller-owned expanded flag, which the button sets to true and dismissal sets to false.
 */
package com.example.chys

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import com.example.chys.view_model.RaceViewModel

@Composable
fun RowScope.EditRaceTopBarActions(expanded: MutableState<Boolean>, viewModel: RaceViewModel) {
    Box(contentAlignment = Alignment.TopStart) {
        Button(onClick = { expanded.value = true }) {
            Icon(
                imageVector = Icons.Filled.MoreVert, contentDescription = "More"
            )
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            val raceId = viewModel.raceId.value
            // Links are shown only once the view model has a race id; while the id is null, the
            // menu opens empty.
            if (raceId != null) {
                Links(raceId)
            }
        }
    }
}
