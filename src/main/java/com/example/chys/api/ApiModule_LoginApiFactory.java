package com.example.chys.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Produces a new LoginApi per get() from whatever Retrofit the provider returns.
 */
public final class ApiModule_LoginApiFactory implements Factory<LoginApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_LoginApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginApi get() {
    return loginApi(retrofitProvider.get());
  }

  public static ApiModule_LoginApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_LoginApiFactory(retrofitProvider);
  }

  public static LoginApi loginApi(Retrofit retrofit) {
    // A null from the module throws here, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.loginApi(retrofit));
  }
}
