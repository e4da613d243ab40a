/*
 * Carries a required login and password, plus an optional refreshToken.
 */
package com.example.chys.api.model

data class LoginApiModel(
    val login: String,
    val password: String,
    val refreshToken: String?
)
