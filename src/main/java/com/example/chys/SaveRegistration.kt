package com.example.chys

import android.app.Activity
import android.widget.Toast
import com.example.chys.view_model.RegistrationViewModel

internal suspend fun saveRegistration(registrationViewModel: RegistrationViewModel, activity: Activity?) {
    try {
        registrationViewModel.update()
    } catch (e: Throwable) {
        // Any Throwable from update is caught and its message shown as a short toast, not
        // rethrown.
        Toast.makeText(activity?.applicationContext, e.message, Toast.LENGTH_SHORT).show()
    }
    // The screen closes whether or not the update succeeded.
    activity?.finish()
}
