package com.example.chys

import android.app.Activity
import android.widget.Toast
import com.example.chys.view_model.RegistrationViewModel
import kotlinx.coroutines.CancellationException

internal suspend fun saveRegistration(registrationViewModel: RegistrationViewModel, activity: Activity?) {
    try {
        registrationViewModel.update()
        // The screen closes only after the update succeeded.
        activity?.finish()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other Throwable from update is shown as a short toast, and the screen stays open
        // with its edits.
        Toast.makeText(activity?.applicationContext, e.message, Toast.LENGTH_SHORT).show()
    }
}
