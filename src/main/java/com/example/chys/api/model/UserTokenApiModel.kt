/*
 * Ties a user id to token and refresh strings plus a Long expiry.
 */
package com.example.chys.api.model

data class UserTokenApiModel(
    val userId: String,
    val expires: Long,
    val token: String,
    val refresh: String
)
