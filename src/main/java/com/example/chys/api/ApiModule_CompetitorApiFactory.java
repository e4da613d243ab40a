package com.example.chys.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each get() builds a new CompetitorApi from the current Retrofit; nothing is cached here.
 */
public final class ApiModule_CompetitorApiFactory implements Factory<CompetitorApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_CompetitorApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CompetitorApi get() {
    return competitorApi(retrofitProvider.get());
  }

  public static ApiModule_CompetitorApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_CompetitorApiFactory(retrofitProvider);
  }

  public static CompetitorApi competitorApi(Retrofit retrofit) {
    // If the module returns null, this throws instead of injecting null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.competitorApi(retrofit));
  }
}
