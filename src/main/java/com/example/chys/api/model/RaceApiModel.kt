/*
 * Race by name, event date and device type, with optional GPS and result settings.
 */
package com.example.chys.api.model

import java.time.LocalDate

data class RaceApiModel(
    val name: String,
    val eventDate: LocalDate,
    val deviceType: DeviceType,
    val gpsSettings: GpsSettingsModel?,
    val resultSettings: ResultSettingsModel?
)
