/*
 * Immutable value tying a user, by id and name, to a race id. Data class equality compares all
 * three fields.
 */
package com.example.chys.view_model

data class OrganizerModel(
    val raceId: String,
    val userId: String,
    val name: String
)
