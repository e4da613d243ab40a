/*
 * Defines a line by two GpsPointModel endpoints, leftPoint and rightPoint.
 */
package com.example.chys.api.model

data class LineModel(
    val leftPoint: GpsPointModel,
    val rightPoint: GpsPointModel
)
