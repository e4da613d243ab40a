/*
 * Declares suspend operations for getting tokens, checking and performing login, and reading the
 * user id.
 */
package com.example.chys.service.login

interface LoginService {
    suspend fun token(): String

    suspend fun raceToken(raceId: String): String

    suspend fun loggedIn(): Boolean

    suspend fun login(login: String, password: String)

    suspend fun userId(): String
}
