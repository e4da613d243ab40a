/*
 * Draws a vertical radio-button list for picking a category filter: a leading no-filter item, then
 * one item per entry of the observed list. Selection state lives with the caller, and items only
 * report clicks through update, so the caller must pass the new value back as selected.
 */
package com.example.chys.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment

@Composable
fun CategoryFilterSelector(
    categories: SnapshotStateList<String>,
    selected: String?,
    update: (String?) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null selection means no category filter is applied
        CategoryItem(
            "Все",
            selected == null,
            { update(null) }
        )
        for (category in categories) {
            // Passing update straight through works because CategoryItem calls it with its own
            // value; duplicate names would show as selected together.
            CategoryItem(category, selected == category, update)
        }
    }
}

@Composable
fun CategoryItem(
    value: String,
    selected: Boolean,
    update: (String?) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected,
            { update(value) }
        )
        Text(value)
    }
}
