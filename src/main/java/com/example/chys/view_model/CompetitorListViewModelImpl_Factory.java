/*
 * Builds CompetitorListViewModelImpl objects for Dagger by taking a CompetitorApi and a
 * LoginService from their providers each time get() runs. Both get() and the static newInstance()
 * end in the same constructor call, so a change to that constructor's parameters has to be made in
 * the provider fields, create(), and newInstance() together.
 */
package com.example.chys.view_model;

import com.example.chys.api.CompetitorApi;
import com.example.chys.service.login.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompetitorListViewModelImpl_Factory implements Factory<CompetitorListViewModelImpl> {
  private final Provider<CompetitorApi> competitorApiProvider;

  private final Provider<LoginService> loginServiceProvider;

  public CompetitorListViewModelImpl_Factory(Provider<CompetitorApi> competitorApiProvider,
      Provider<LoginService> loginServiceProvider) {
    this.competitorApiProvider = competitorApiProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public CompetitorListViewModelImpl get() {
    // Each call asks both providers again, so whether two view models share a CompetitorApi or
    // LoginService depends on how those types are scoped in the graph, not on this factory.
    return newInstance(competitorApiProvider.get(), loginServiceProvider.get());
  }

  public static CompetitorListViewModelImpl_Factory create(
      Provider<CompetitorApi> competitorApiProvider, Provider<LoginService> loginServiceProvider) {
    return new CompetitorListViewModelImpl_Factory(competitorApiProvider, loginServiceProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model directly, without
   * going through providers.
   */
  public static CompetitorListViewModelImpl newInstance(CompetitorApi competitorApi,
      LoginService loginService) {
    return new CompetitorListViewModelImpl(competitorApi, loginService);
  }
}
