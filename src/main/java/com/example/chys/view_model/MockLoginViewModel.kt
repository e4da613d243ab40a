/*
 * Implements LoginViewModel with empty login and password state and no service behind it.
 */
package com.example.chys.view_model

import androidx.compose.runtime.mutableStateOf

class MockLoginViewModel : LoginViewModel {
    override val login = mutableStateOf("")
    override val password = mutableStateOf("")

    override suspend fun doLogin() {
        TODO("Not yet implemented")
    }
}
