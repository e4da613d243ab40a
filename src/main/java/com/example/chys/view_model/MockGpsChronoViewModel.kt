/*
 * Implements GpsChronoViewModel with fixed sample state and no dependencies. It holds two
 * competitors, with the first also selected, race id "123", categories "a" and "b", a null
 * category filter and a READING read state.
 */
package com.example.chys.view_model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.example.chys.view_model.data.CompetitorModel

class MockGpsChronoViewModel : GpsChronoViewModel {
    /**
     * Built with the same arguments as the first entry of competitors, so the selection shows the
     * same data as the first listed competitor.
     */
    override val currentCompetitor =
        mutableStateOf<CompetitorModel?>(
            CompetitorModel(
                "1",
                "2",
                null,
                "Asdsd Ssds",
                "Audi",
                "C 123 CC 164",
                "Pro",
                null
            )
        )
    /**
     * The two entries share their first argument and differ in the second and in every other
     * non-null argument.
     */
    override val competitors = mutableStateListOf(
        CompetitorModel(
            "1",
            "2",
            null,
            "Asdsd Ssds",
            "Audi",
            "C 123 CC 164",
            "Pro",
            null
        ),
        CompetitorModel(
            "1",
            "3",
            null,
            "Bbbb Cccc",
            "Bmw",
            "C 321 CC 164",
            "Pro",
            null
        )
    )
    override val raceId = mutableStateOf("123")
    override val categories = mutableStateListOf("a", "b")
    override val filterByCategory = mutableStateOf<String?>(null)
    override val lastReadState = mutableStateOf(ReadState.READING)

    override suspend fun refresh(raceId: String) {
        TODO("Not yet implemented")
    }

    override fun setCurrent(competitorModel: CompetitorModel) {
        TODO("Not yet implemented")
    }

    override fun setFilterByCategory(category: String?) {
        TODO("Not yet implemented")
    }

    override fun clearCurrent() {
        TODO("Not yet implemented")
    }
}
