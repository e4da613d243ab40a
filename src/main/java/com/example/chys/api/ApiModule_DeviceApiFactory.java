package com.example.chys.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Every get() asks the module for a fresh DeviceApi; this factory holds no instance of its own.
 */
public final class ApiModule_DeviceApiFactory implements Factory<DeviceApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_DeviceApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeviceApi get() {
    return deviceApi(retrofitProvider.get());
  }

  public static ApiModule_DeviceApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_DeviceApiFactory(retrofitProvider);
  }

  public static DeviceApi deviceApi(Retrofit retrofit) {
    // A null from the module fails here, not at first use.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.deviceApi(retrofit));
  }
}
