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

/**
 * Hilt generates the injection base class this needs so that the viewModels delegate can build the
 * Hilt-injected RegisterViewModelImpl.
 */
@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity() {

    /**
     * Resolved lazily on first access, so it is created in onCreate and kept across configuration
     * changes.
     */
    private val registerViewModel by viewModels<RegisterViewModelImpl>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            CHYSTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // The same view model instance is handed to the composable, so its state
                    // outlives recompositions.
                    Register(registerViewModel)
                }
            }
        }
    }
}
