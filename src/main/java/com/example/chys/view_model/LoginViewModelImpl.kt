/*
 * Holds the entered login and password as Compose state, and doLogin passes their current values
 * to LoginService.login, suspending until that call returns.
 */
package com.example.chys.view_model

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.example.chys.service.login.LoginService

import javax.inject.Inject

class LoginViewModelImpl @Inject constructor(
    private val loginService: LoginService
) : ViewModel(),
    LoginViewModel {
    override val login = mutableStateOf("")
    override val password = mutableStateOf("")

    override suspend fun doLogin() {
        loginService.login(
            login.value,
            password.value
        )
    }
}
