/*
 * Immutable value pairing a user id string with a name.
 */
package com.example.chys.api.model

data class OrganizerApiModel(
    val userId: String,
    val name: String
)
