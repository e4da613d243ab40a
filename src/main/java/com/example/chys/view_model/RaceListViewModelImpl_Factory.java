/*
 * Creates RaceListViewModelImpl objects for Dagger from a RaceApi provider and a LoginService
 * provider. Each get() pulls both and passes them to newInstance(), which calls the view model's
 * constructor.
 */
package com.example.chys.view_model;

import com.example.chys.api.RaceApi;
import com.example.chys.service.login.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RaceListViewModelImpl_Factory implements Factory<RaceListViewModelImpl> {
  private final Provider<RaceApi> raceApiProvider;

  private final Provider<LoginService> loginServiceProvider;

  public RaceListViewModelImpl_Factory(Provider<RaceApi> raceApiProvider,
      Provider<LoginService> loginServiceProvider) {
    this.raceApiProvider = raceApiProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public RaceListViewModelImpl get() {
    // The providers are read anew for every view model, in constructor order: race API, then login
    // service.
    return newInstance(raceApiProvider.get(), loginServiceProvider.get());
  }

  public static RaceListViewModelImpl_Factory create(Provider<RaceApi> raceApiProvider,
      Provider<LoginService> loginServiceProvider) {
    return new RaceListViewModelImpl_Factory(raceApiProvider, loginServiceProvider);
  }

  /**
   * Builds the view model directly from supplied dependencies, with no checks of its own.
   */
  public static RaceListViewModelImpl newInstance(RaceApi raceApi, LoginService loginService) {
    return new RaceListViewModelImpl(raceApi, loginService);
  }
}
