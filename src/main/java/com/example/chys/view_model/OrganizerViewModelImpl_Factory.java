/*
 * Builds OrganizerViewModelImpl objects for Dagger from an OrganizerApi provider and a
 * LoginService provider. get() resolves both on every call and hands them to newInstance(), which
 * alone calls the view model's constructor.
 */
package com.example.chys.view_model;

import com.example.chys.api.OrganizerApi;
import com.example.chys.service.login.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrganizerViewModelImpl_Factory implements Factory<OrganizerViewModelImpl> {
  private final Provider<OrganizerApi> organizerApiProvider;

  private final Provider<LoginService> loginServiceProvider;

  public OrganizerViewModelImpl_Factory(Provider<OrganizerApi> organizerApiProvider,
      Provider<LoginService> loginServiceProvider) {
    this.organizerApiProvider = organizerApiProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public OrganizerViewModelImpl get() {
    // Fresh values are taken from the providers each time, in constructor order: organizer API
    // first, then login service.
    return newInstance(organizerApiProvider.get(), loginServiceProvider.get());
  }

  public static OrganizerViewModelImpl_Factory create(
      Provider<OrganizerApi> organizerApiProvider, Provider<LoginService> loginServiceProvider) {
    return new OrganizerViewModelImpl_Factory(organizerApiProvider, loginServiceProvider);
  }

  /**
   * Offers direct construction from existing dependencies, sharing the same constructor call that
   * get() uses.
   */
  public static OrganizerViewModelImpl newInstance(OrganizerApi organizerApi,
      LoginService loginService) {
    return new OrganizerViewModelImpl(organizerApi, loginService);
  }
}
