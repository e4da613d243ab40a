/*
 * Implements ManualChronoViewModel with fixed sample state and no dependencies. It holds the same
 * two competitors as MockGpsChronoViewModel, with the first also selected, race id "123" and one
 * finished lap.
 */
package com.example.chys.view_model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.example.chys.view_model.data.CompetitorModel

import java.time.ZoneId
import java.time.ZonedDateTime

class MockManualChronoViewModel : ManualChronoViewModel {
    /**
     * Built with the same arguments as the first entry of competitors, so a competitor is already
     * selected.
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

    override fun setCurrent(competitorModel: CompetitorModel) {
        TODO("Not yet implemented")
    }

    override fun clearCurrent() {
        TODO("Not yet implemented")
    }

    override fun cross(crossTime: ZonedDateTime) {
        TODO("Not yet implemented")
    }

    /**
     * One lap with both ends in the system default zone. End minus start is 2 min 3.155 s, since
     * 155000000 ns is 0.155 s.
     */
    override val laps = mutableStateListOf(
        Lap(
            ZonedDateTime.of(
                2023,
                5,
                26,
                8,
                0,
                0,
                0,
                ZoneId.systemDefault()
            ),
            ZonedDateTime.of(
                2023,
                5,
                26,
                8,
                2,
                3,
                155000000,
                ZoneId.systemDefault()
            )
        ),
    )
    /**
     * No open lap. In ManualChronoViewModelImpl.cross a null start means the next crossing only
     * opens a lap.
     */
    override val startLapTime = mutableStateOf<ZonedDateTime?>(null)
}
