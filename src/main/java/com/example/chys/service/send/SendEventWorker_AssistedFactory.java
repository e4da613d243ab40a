package com.example.chys.service.send;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Context and WorkerParameters are passed in when the worker is created. All other dependencies
 * are injected.
 */
@AssistedFactory
public interface SendEventWorker_AssistedFactory extends WorkerAssistedFactory<SendEventWorker> {
}
