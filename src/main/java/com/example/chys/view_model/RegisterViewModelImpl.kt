/*
 * Sends the three registration fields to the login API as a new user. Once that flow finishes
 * without error, it signs in through the login service with the same login and password.
 * doRegister suspends until both steps are done, so a caller can act on the signed-in state
 * afterwards.
 */
package com.example.chys.view_model

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.example.chys.api.LoginApi
import com.example.chys.api.model.UserCreateApiModel
import com.example.chys.service.login.LoginService
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion

class RegisterViewModelImpl @Inject constructor(
    private val loginService: LoginService,
    private val loginApi: LoginApi,
) : ViewModel(), RegisterViewModel {
    override val login = mutableStateOf("")
    override val password = mutableStateOf("")
    override val userName = mutableStateOf("")

    override suspend fun doRegister() {
        // The field values are read here when the request is built, but the login step reads them
        // again later.
        loginApi.register(
            UserCreateApiModel(
                login = login.value,
                password = password.value,
                name = userName.value,
            )
        ).onCompletion { cause ->
            // Login is tried only when registration succeeded, with the current field values; an
            // error from register propagates.
            if (cause == null) loginService.login(login.value, password.value)
        }.collect()
    }
}
