package com.example.chys.view_model

import java.util.UUID

/**
 * One device's state: GPS status and position, start and finish crossing switches, and
 * non-negative crossing counts.
 */
data class DeviceStatus(
    val deviceId: UUID,
    val gpsStatus: Boolean,
    val lat: Double,
    val lng: Double,
    val startCrossEnabled: Boolean,
    val finishCrossEnabled: Boolean,
    val startCrossCount: UInt,
    val finishCrossCount: UInt,
)
