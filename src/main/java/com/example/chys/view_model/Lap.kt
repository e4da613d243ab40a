/*
 * Holds a lap as the pair of zoned instants it starts and ends at. Data-class equality compares
 * both values, with their zones.
 */
package com.example.chys.view_model

import java.time.ZonedDateTime

data class Lap(val start: ZonedDateTime, val end: ZonedDateTime)
