/*
 * Shows a registration form and closes the activity when registration succeeds. The activity gets
 * a RegisterViewModelImpl from Hilt and passes it to Register as the RegisterViewModel interface.
 * Register binds three text fields to the view model's userName, login and password holders, so
 * typed text lives in the view model, not in the composable. Password visibility is the only UI
 * state kept locally, and it is reset whenever Register leaves composition. The first button runs
 * doRegister in a coroutine and finishes the activity only if the call returns without throwing;
 * the second button closes the screen without registering.
 */
package com.example.chys

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.RegisterViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import com.example.chys.view_model.RegisterViewModel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity() {

    /**
     * viewModels ties the instance to this activity's ViewModelStore, so the same object, and the
     * text the user has typed, survives configuration changes such as rotation.
     */
    private val registerViewModel by viewModels<RegisterViewModelImpl>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Register reads the holders' .value during composition, so any write to them triggers
        // recomposition of the fields that show them.
        setContent {
            CHYSTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    Register(registerViewModel)
                }
            }
        }
    }
}

@Composable
fun Register(registerViewModel: RegisterViewModel) {
    // Each field shows only what is in .value, and its onValueChange writes each keystroke back;
    // without that write, typing would not change the field.
    val login = registerViewModel.login
    val password = registerViewModel.password
    val userName = registerViewModel.userName
    // remember keeps the flag across recompositions; it starts false, so the password is masked
    // until the eye button is pressed.
    val passwordVisible = remember { mutableStateOf(false) }
    // Null when the composable is not hosted directly by an Activity (e.g. in previews)
    val activity = LocalContext.current as? Activity
    // This scope is tied to Register's place in composition, so a doRegister call still running
    // when the screen leaves composition is cancelled with it.
    val cs = rememberCoroutineScope()
    Scaffold {
        // it is the Scaffold's content padding; applying it keeps the fields from being drawn
        // under any bars the Scaffold reserves.
        Column(modifier = Modifier.padding(it)) {
            OutlinedTextField(
                value = userName.value,
                onValueChange = { userName.value = it },
                label = { Text("Ð˜Ð¼Ñ Ð¸ Ñ„Ð°Ð¼Ð¸Ð»Ð¸Ñ") }
            )
            OutlinedTextField(
                value = login.value,
                onValueChange = { login.value = it },
                label = { Text("Ð›Ð¾Ð³Ð¸Ð½") }
            )
            OutlinedTextField(
                value = password.value,
                onValueChange = { password.value = it },
                label = { Text("ÐŸÐ°Ñ€Ð¾Ð»ÑŒ") },
                trailingIcon = {
                    val image = if (passwordVisible.value)
                        Icons.Filled.Visibility
                    else
                        Icons.Filled.VisibilityOff
                    val description = if (passwordVisible.value) "Hide password" else "Show password"

                    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                        // The content description names the action the button will perform, so it
                        // flips together with the icon.
                        Icon(
                            imageVector = image,
                            contentDescription = description
                        )
                    }
                },
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password
                ),
                singleLine = true
            )
            Row {
                OutlinedButton(
                    onClick = {
                        cs.launch {
                            // runCatching turns any exception from doRegister into a failure, so
                            // the screen stays open with the entered values. finish runs only on
                            // success and is skipped when activity is null.
                            runCatching { registerViewModel.doRegister() }.onSuccess { activity?.finish() }
                        }
                    },
                ) {
                    Text("NO ðŸ˜˜")
                }
                // Closes the screen without calling doRegister. When activity is null, as in previews,
                // this does nothing.
                OutlinedButton(onClick = { activity?.finish() }) {
                    Text("OK")
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RegisterPreview() {
    CHYSTheme {

    }
}
