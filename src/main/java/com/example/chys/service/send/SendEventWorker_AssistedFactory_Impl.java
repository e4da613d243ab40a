package com.example.chys.service.send;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SendEventWorker_AssistedFactory_Impl implements SendEventWorker_AssistedFactory {
  private final SendEventWorker_Factory delegateFactory;

  SendEventWorker_AssistedFactory_Impl(SendEventWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SendEventWorker create(Context context, WorkerParameters workerParams) {
    // The two runtime arguments pass straight through. The delegate supplies the injected
    // services.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<SendEventWorker_AssistedFactory> create(
      SendEventWorker_Factory delegateFactory) {
    // InstanceFactory always returns this one wrapper instance, so all injections share it.
    return InstanceFactory.create(new SendEventWorker_AssistedFactory_Impl(delegateFactory));
  }
}
