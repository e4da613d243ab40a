/*
 * Produces RaceViewModelImpl objects for Dagger from RaceApi and LoginService providers. get()
 * resolves both on each call and passes them, race API first, to newInstance(), the one place that
 * calls the constructor.
 */
package com.example.chys.view_model;

import com.example.chys.api.RaceApi;
import com.example.chys.service.login.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RaceViewModelImpl_Factory implements Factory<RaceViewModelImpl> {
  private final Provider<RaceApi> raceApiProvider;

  private final Provider<LoginService> loginServiceProvider;

  public RaceViewModelImpl_Factory(Provider<RaceApi> raceApiProvider,
      Provider<LoginService> loginServiceProvider) {
    this.raceApiProvider = raceApiProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public RaceViewModelImpl get() {
    // A new view model is created each time, while the dependencies it receives come from whatever
    // the two providers return.
    return newInstance(raceApiProvider.get(), loginServiceProvider.get());
  }

  public static RaceViewModelImpl_Factory create(Provider<RaceApi> raceApiProvider,
      Provider<LoginService> loginServiceProvider) {
    return new RaceViewModelImpl_Factory(raceApiProvider, loginServiceProvider);
  }

  /**
   * Usable outside the graph when both dependencies are already available.
   */
  public static RaceViewModelImpl newInstance(RaceApi raceApi, LoginService loginService) {
    return new RaceViewModelImpl(raceApi, loginService);
  }
}
