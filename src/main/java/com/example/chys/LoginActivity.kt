package com.example.chys

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.LoginViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt needs this annotation to supply the view model factory that viewModels() uses for
 * LoginViewModelImpl.
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    /**
     * The view model is scoped to this activity, so it survives configuration changes such as
     * rotation.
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
