/*
 * Input for creating a user: login, password and name, but no id.
 */
package com.example.chys.api.model

data class UserCreateApiModel(
    val login: String,
    val password: String,
    val name: String
)
