package com.example.chys.service.send;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
public interface SendEventWorker_HiltModule {
  /**
   * The key must equal SendEventWorker's qualified class name, because the worker factory is
   * looked up by that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.example.chys.service.send.SendEventWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SendEventWorker_AssistedFactory factory);
}
