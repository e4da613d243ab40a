/*
 * Carries one refresh token string, with value equality from the data class.
 */
package com.example.chys.api.model

data class RefreshTokenModel(
    val refreshToken: String
)
