/*
 * Builds RegistrationViewModelImpl for Dagger from two stored providers. create and the
 * constructor only keep the providers, so no dependency is fetched until get runs, and each get
 * call builds a fresh view model through newInstance.
 */
package com.example.chys.view_model;

import com.example.chys.api.RegistrationApi;
import com.example.chys.service.login.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationViewModelImpl_Factory implements Factory<RegistrationViewModelImpl> {
  private final Provider<RegistrationApi> registrationApiProvider;

  private final Provider<LoginService> loginServiceProvider;

  public RegistrationViewModelImpl_Factory(Provider<RegistrationApi> registrationApiProvider,
      Provider<LoginService> loginServiceProvider) {
    this.registrationApiProvider = registrationApiProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public RegistrationViewModelImpl get() {
    // The order here is the reverse of the register factory: the RegistrationApi is fetched first
    // and the LoginService second, matching the constructor's parameter order.
    return newInstance(registrationApiProvider.get(), loginServiceProvider.get());
  }

  public static RegistrationViewModelImpl_Factory create(
      Provider<RegistrationApi> registrationApiProvider,
      Provider<LoginService> loginServiceProvider) {
    return new RegistrationViewModelImpl_Factory(registrationApiProvider, loginServiceProvider);
  }

  public static RegistrationViewModelImpl newInstance(RegistrationApi registrationApi,
      LoginService loginService) {
    return new RegistrationViewModelImpl(registrationApi, loginService);
  }
}
