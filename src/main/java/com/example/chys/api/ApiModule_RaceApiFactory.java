package com.example.chys.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Every get() resolves Retrofit and then builds a new RaceApi; no caching here.
 */
public final class ApiModule_RaceApiFactory implements Factory<RaceApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_RaceApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RaceApi get() {
    return raceApi(retrofitProvider.get());
  }

  public static ApiModule_RaceApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_RaceApiFactory(retrofitProvider);
  }

  public static RaceApi raceApi(Retrofit retrofit) {
    // If the module returns null, this throws instead of injecting null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.raceApi(retrofit));
  }
}
