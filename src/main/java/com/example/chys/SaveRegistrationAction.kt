/*
 * Builds a click callback that launches saveRegistration in the given coroutine scope, so each
 * click starts a new coroutine and the suspend save never blocks the caller.
 */
package com.example.chys

import android.app.Activity
import com.example.chys.view_model.RegistrationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun saveRegistrationAction(coroutineScope: CoroutineScope, registrationViewModel: RegistrationViewModel, activity: Activity?): () -> Unit =
    {
        coroutineScope.launch {
            saveRegistration(registrationViewModel, activity)
        }
    }
