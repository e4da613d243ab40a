/*
 * Registration form contract: editable login, password and user name, plus a submit action.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState

interface RegisterViewModel {
    val login: MutableState<String>
    val password: MutableState<String>
    val userName: MutableState<String>

    suspend fun doRegister()
}
