/*
 * Pairs a GpsType with a required startFinish line and an optional finish line.
 */
package com.example.chys.api.model

data class GpsSettingsModel(
    val raceType: GpsType,
    val startFinish: LineModel,
    val finish: LineModel?
)
