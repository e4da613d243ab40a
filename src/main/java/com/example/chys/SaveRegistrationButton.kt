/*
 * Shows a Material 3 button labelled by updateCaptionText. Its click launches saveRegistration in
 * coroutineScope through saveRegistrationAction.
 */
package com.example.chys

import android.app.Activity
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import com.example.chys.view_model.RegistrationViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
private fun SaveRegistrationButton(coroutineScope: CoroutineScope, registrationViewModel: RegistrationViewModel, activity: Activity?) {
    Button(
        onClick = saveRegistrationAction(coroutineScope, registrationViewModel, activity),
        content = updateCaptionText
    )
}
