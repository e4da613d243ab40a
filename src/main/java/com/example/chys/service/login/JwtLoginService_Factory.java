package com.example.chys.service.login;

import android.content.Context;

import com.example.chys.api.LoginApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JwtLoginService_Factory implements Factory<JwtLoginService> {
  private final Provider<Context> contextProvider;

  private final Provider<LoginApi> loginApiProvider;

  public JwtLoginService_Factory(Provider<Context> contextProvider,
      Provider<LoginApi> loginApiProvider) {
    this.contextProvider = contextProvider;
    this.loginApiProvider = loginApiProvider;
  }

  @Override
  public JwtLoginService get() {
    // Builds a new JwtLoginService on every call. Context and LoginApi are resolved at that point,
    // not when the factory is constructed.
    return newInstance(contextProvider.get(), loginApiProvider.get());
  }

  public static JwtLoginService_Factory create(Provider<Context> contextProvider,
      Provider<LoginApi> loginApiProvider) {
    return new JwtLoginService_Factory(contextProvider, loginApiProvider);
  }

  /**
   * Builds the service directly from resolved dependencies. This method adds no null checks.
   */
  public static JwtLoginService newInstance(Context context, LoginApi loginApi) {
    return new JwtLoginService(context, loginApi);
  }
}
