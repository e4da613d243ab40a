package com.example.chys.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each get() yields a new RegistrationApi built from the Retrofit the provider returns at that
 * moment.
 */
public final class ApiModule_RegistrationApiFactory implements Factory<RegistrationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_RegistrationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegistrationApi get() {
    return registrationApi(retrofitProvider.get());
  }

  public static ApiModule_RegistrationApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_RegistrationApiFactory(retrofitProvider);
  }

  public static RegistrationApi registrationApi(Retrofit retrofit) {
    // A null from the module throws here rather than reaching injection sites.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.registrationApi(retrofit));
  }
}
