/*
 * Creates CompetitorViewModelImpl objects for Dagger, drawing one CompetitorApi and one
 * LoginService from the injected providers on each get(). create() wraps the providers once when
 * the graph is set up, while newInstance() builds the view model directly from objects the caller
 * already holds.
 */
package com.example.chys.view_model;

import com.example.chys.api.CompetitorApi;
import com.example.chys.service.login.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompetitorViewModelImpl_Factory implements Factory<CompetitorViewModelImpl> {
  private final Provider<CompetitorApi> competitorApiProvider;

  private final Provider<LoginService> loginServiceProvider;

  public CompetitorViewModelImpl_Factory(Provider<CompetitorApi> competitorApiProvider,
      Provider<LoginService> loginServiceProvider) {
    this.competitorApiProvider = competitorApiProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public CompetitorViewModelImpl get() {
    // Arguments are passed in constructor order, API first and then login service, and fresh
    // values are taken from the providers on every call.
    return newInstance(competitorApiProvider.get(), loginServiceProvider.get());
  }

  public static CompetitorViewModelImpl_Factory create(
      Provider<CompetitorApi> competitorApiProvider, Provider<LoginService> loginServiceProvider) {
    return new CompetitorViewModelImpl_Factory(competitorApiProvider, loginServiceProvider);
  }

  public static CompetitorViewModelImpl newInstance(CompetitorApi competitorApi,
      LoginService loginService) {
    return new CompetitorViewModelImpl(competitorApi, loginService);
  }
}
