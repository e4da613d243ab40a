/*
 * Carries a token string together with its expiry value as a Long.
 */
package com.example.chys.api.model

data class TokenApiModel(
    val expires: Long,
    val token: String
)
