/*
 * Holds one race row for the list, with canEdit taken from the viewer's ownership.
 */
package com.example.chys.view_model

import com.example.chys.api.model.DeviceType
import java.time.LocalDate

data class RaceModel(
    val id: String,
    val name: String,
    val eventDate: LocalDate,
    val deviceType: DeviceType,
    val canEdit: Boolean
)
