/*
 * Builds RegisterViewModelImpl for Dagger from two stored providers. create and the constructor
 * only keep the providers, so no dependency is fetched until get runs, and each get call builds a
 * fresh view model.
 */
package com.example.chys.view_model;

import com.example.chys.api.LoginApi;
import com.example.chys.service.login.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterViewModelImpl_Factory implements Factory<RegisterViewModelImpl> {
  private final Provider<LoginService> loginServiceProvider;

  private final Provider<LoginApi> loginApiProvider;

  public RegisterViewModelImpl_Factory(Provider<LoginService> loginServiceProvider,
      Provider<LoginApi> loginApiProvider) {
    this.loginServiceProvider = loginServiceProvider;
    this.loginApiProvider = loginApiProvider;
  }

  @Override
  public RegisterViewModelImpl get() {
    // Fetches the LoginService before the LoginApi and hands both to newInstance, which passes
    // them to the constructor in that same order.
    return newInstance(loginServiceProvider.get(), loginApiProvider.get());
  }

  public static RegisterViewModelImpl_Factory create(Provider<LoginService> loginServiceProvider,
      Provider<LoginApi> loginApiProvider) {
    return new RegisterViewModelImpl_Factory(loginServiceProvider, loginApiProvider);
  }

  public static RegisterViewModelImpl newInstance(LoginService loginService, LoginApi loginApi) {
    return new RegisterViewModelImpl(loginService, loginApi);
  }
}
