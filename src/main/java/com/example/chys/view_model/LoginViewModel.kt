/*
 * Compose-observable login and password fields plus a suspending login action.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState

interface LoginViewModel {
    val login: MutableState<String>
    val password: MutableState<String>

    suspend fun doLogin()
}
