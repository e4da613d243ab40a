/*
 * A point given as lat and lon Doubles, with no range checks.
 */
package com.example.chys.api.model

data class GpsPointModel(
    val lat: Double,
    val lon: Double
)
