/*
 * Enumerates three device kinds: APP, GPS and GATE.
 */
package com.example.chys.api.model

enum class DeviceType {
    APP, GPS, GATE
}
