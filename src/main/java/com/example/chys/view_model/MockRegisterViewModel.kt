/*
 * Gives a RegisterViewModel whose login, password and user name start as empty strings. Each is
 * its own MutableState that a registration form can bind to.
 */
package com.example.chys.view_model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class MockRegisterViewModel: RegisterViewModel {
    override val login: MutableState<String> = mutableStateOf("")
    override val password: MutableState<String> = mutableStateOf("")
    override val userName: MutableState<String> = mutableStateOf("")

    override suspend fun doRegister() {
        TODO("Not yet implemented")
    }
}
