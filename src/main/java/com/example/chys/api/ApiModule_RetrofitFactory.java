package com.example.chys.api;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Every API factory in this package depends on the Retrofit produced here.
 */
public final class ApiModule_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<Application> applicationProvider;

  public ApiModule_RetrofitFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(applicationProvider.get());
  }

  public static ApiModule_RetrofitFactory create(Provider<Application> applicationProvider) {
    return new ApiModule_RetrofitFactory(applicationProvider);
  }

  /**
   * A null Retrofit from the module throws here, before any API factory can use it.
   */
  public static Retrofit retrofit(Application application) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.retrofit(application));
  }
}
