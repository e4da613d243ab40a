/*
 * Sets up Hilt for the whole app and hands WorkManager a configuration using Hilt's worker
 * factory, so workers can receive injected dependencies.
 */
package com.example.chys

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class MainApplication : Hilt_MainApplication(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * workerFactory is lateinit, so reading this configuration before Hilt injects the field
     * throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
