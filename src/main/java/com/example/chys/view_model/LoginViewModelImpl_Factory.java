/*
 * Builds LoginViewModelImpl objects for Dagger from a single LoginService provider. On each get()
 * it pulls a LoginService and passes it to newInstance(), which calls the view model's
 * constructor.
 */
package com.example.chys.view_model;

import com.example.chys.service.login.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModelImpl_Factory implements Factory<LoginViewModelImpl> {
  private final Provider<LoginService> loginServiceProvider;

  public LoginViewModelImpl_Factory(Provider<LoginService> loginServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LoginViewModelImpl get() {
    // The provider is consulted on every call, so each new view model gets whatever LoginService
    // that binding supplies at that moment.
    return newInstance(loginServiceProvider.get());
  }

  public static LoginViewModelImpl_Factory create(Provider<LoginService> loginServiceProvider) {
    return new LoginViewModelImpl_Factory(loginServiceProvider);
  }

  public static LoginViewModelImpl newInstance(LoginService loginService) {
    return new LoginViewModelImpl(loginService);
  }
}
