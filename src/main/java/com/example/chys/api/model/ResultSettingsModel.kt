/*
 * Picks a result calculator type, plus an optional minimum qualifying lap count.
 */
package com.example.chys.api.model

data class ResultSettingsModel(
    val resultCalculatorType: ResultType,
    val minimumQualifyingLaps: Int?
)
