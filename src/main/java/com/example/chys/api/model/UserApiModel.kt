/*
 * User record of id, login and name, with no password field.
 */
package com.example.chys.api.model

data class UserApiModel(
    val id: String,
    val login: String,
    val name: String
)
