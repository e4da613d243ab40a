/*
 * Declares editable Compose state for one competitor's form, existing categories and whether it is
 * new, with suspend update, save and delete actions.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

interface CompetitorViewModel {
    val name: MutableState<String>
    val carNumber: MutableState<String>
    val carModel: MutableState<String>
    val category: MutableState<String>
    val existsCategories: SnapshotStateList<String>
    val isNew: MutableState<Boolean>

    suspend fun update()
    suspend fun save()
    suspend fun delete()
}
