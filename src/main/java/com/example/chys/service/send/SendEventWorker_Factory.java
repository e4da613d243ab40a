package com.example.chys.service.send;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.example.chys.api.DeviceApi;
import com.example.chys.service.login.LoginService;
import com.example.chys.service.send.dao.EventsDao;

import javax.inject.Provider;

/**
 * Not a Factory<T>: each worker needs its own Context and WorkerParameters, so get() takes them as
 * arguments.
 */
public final class SendEventWorker_Factory {
  private final Provider<LoginService> loginServiceProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<EventsDao> eventsDaoProvider;

  public SendEventWorker_Factory(Provider<LoginService> loginServiceProvider,
      Provider<DeviceApi> deviceApiProvider, Provider<EventsDao> eventsDaoProvider) {
    this.loginServiceProvider = loginServiceProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.eventsDaoProvider = eventsDaoProvider;
  }

  public SendEventWorker get(Context context, WorkerParameters workerParams) {
    // The injected services are fetched again for each worker. Only the two runtime arguments come
    // from the caller.
    return newInstance(context, workerParams, loginServiceProvider.get(), deviceApiProvider.get(), eventsDaoProvider.get());
  }

  public static SendEventWorker_Factory create(Provider<LoginService> loginServiceProvider,
      Provider<DeviceApi> deviceApiProvider, Provider<EventsDao> eventsDaoProvider) {
    return new SendEventWorker_Factory(loginServiceProvider, deviceApiProvider, eventsDaoProvider);
  }

  /**
   * The argument order must match SendEventWorker's constructor: runtime arguments first, then the
   * injected services.
   */
  public static SendEventWorker newInstance(Context context, WorkerParameters workerParams,
      LoginService loginService, DeviceApi deviceApi, EventsDao eventsDao) {
    return new SendEventWorker(context, workerParams, loginService, deviceApi, eventsDao);
  }
}
