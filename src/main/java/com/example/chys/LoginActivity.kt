/*
 * Shows a login form and closes itself once the view model's login completes without an exception.
 * The activity only hosts Login with a view model obtained under @AndroidEntryPoint. The
 * composable binds the text fields straight to the view model's login and password state and calls
 * doLogin from a coroutine scope tied to the composition. A second button swaps this screen for
 * registration.
 */
package com.example.chys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.LoginViewModel
import com.example.chys.view_model.LoginViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    /**
     * viewModels() keeps one instance across configuration changes, so typed login and password
     * stay in place on rotation.
     */
    private val loginViewModel: LoginViewModelImpl by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            CHYSTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    Login(loginViewModel = loginViewModel)
                }
            }
        }
    }
}

@Composable
fun Login(loginViewModel: LoginViewModel) {
    // Holds the state objects rather than their values, so each onValueChange writes straight into
    // the view model and the fields recompose from it.
    val login = loginViewModel.login
    val password = loginViewModel.password
    val activity = LocalContext.current as? Activity
    // Cancelled when Login leaves the composition, which also cancels a doLogin still in progress.
    val cs = rememberCoroutineScope()
    Scaffold {
        Column(modifier = Modifier.padding(it)) {
            OutlinedTextField(
                value = login.value,
                onValueChange = { login.value = it },
                label = { Text(stringResource(R.string.login_caption)) },
                singleLine = true
            )
            OutlinedTextField(
                value = password.value,
                onValueChange = { password.value = it },
                label = { Text(stringResource(R.string.password_caption)) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true
            )
            // A failed login (e.g. a wrong password) keeps the screen open.
            OutlinedButton(onClick = {
                cs.launch { runCatching { loginViewModel.doLogin() }.onSuccess { activity?.finish() } }
            }) {
                Text(stringResource(R.string.login_action_caption))
            }
            // Closed too: RegisterActivity logs the new user in, and the race list (started again
            // underneath) asks for the login screen again only if still logged out.
            OutlinedButton(onClick = { activity?.startActivity(Intent(activity, RegisterActivity::class.java)); activity?.finish() }) {
                Text(stringResource(R.string.register_caption))
            }
        }
    }
}
