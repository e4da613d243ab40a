/*
 * Enumerates the two GpsType values, CIRCUIT and SPRINT, used by GpsSettingsModel.
 */
package com.example.chys.api.model

enum class GpsType {
    CIRCUIT, SPRINT
}
