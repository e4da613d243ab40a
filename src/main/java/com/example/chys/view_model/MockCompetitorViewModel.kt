/*
 * Implements CompetitorViewModel with fixed initial state and no constructor dependencies: all
 * four text fields are empty, isNew is true and the existing categories are "a" and "b". Each
 * field is a separate Compose state object created per instance.
 */
package com.example.chys.view_model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

class MockCompetitorViewModel : CompetitorViewModel {
    override val name = mutableStateOf("")
    override val carModel = mutableStateOf("")
    override val carNumber = mutableStateOf("")
    override val category = mutableStateOf("")
    override val isNew = mutableStateOf(true)
    override val existsCategories = mutableStateListOf("a", "b")

    override suspend fun update() {
        TODO("Not yet implemented")
    }

    override suspend fun save() {
        TODO("Not yet implemented")
    }

    override suspend fun delete() {
        TODO("Not yet implemented")
    }
}
