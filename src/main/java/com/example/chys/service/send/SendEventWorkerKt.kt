/*
 * Schedules the event upload so that at most one instance is queued, and runs it only when a
 * network connection is available.
 */
@file:JvmName("SendEventWorkerKt")

package com.example.chys.service.send

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

@SuppressLint("EnqueueWork")
fun enqueueSendEvent(context: Context) {
    val work = OneTimeWorkRequest.Builder(SendEventWorker::class.java)
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .build()

    // With KEEP, a call while work of this name is still pending or running does nothing.
    WorkManager.getInstance(context).enqueueUniqueWork(
        SendEventWorker.WORKER_NAME,
        ExistingWorkPolicy.KEEP,
        work
    )
}
