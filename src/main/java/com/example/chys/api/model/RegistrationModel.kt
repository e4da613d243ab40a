/*
 * Registration state: an opened flag, the categoryes list, and two nullable auto-close limits.
 */
package com.example.chys.api.model

data class RegistrationModel(
    val opened: Boolean,
    val categoryes: List<String>,
    val autoCloseOnCompetitorsCount: Int?,
    val autoCloseAfterTime: String?,
)
