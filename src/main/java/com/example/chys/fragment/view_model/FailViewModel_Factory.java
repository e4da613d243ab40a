package com.example.chys.fragment.view_model;

import com.example.chys.api.DeviceApi;
import com.example.chys.service.login.LoginService;
import com.example.chys.service.send.SendEventService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FailViewModel_Factory implements Factory<FailViewModel> {
  private final Provider<LoginService> loginServiceProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<SendEventService> sendEventServiceProvider;

  public FailViewModel_Factory(Provider<LoginService> loginServiceProvider,
      Provider<DeviceApi> deviceApiProvider, Provider<SendEventService> sendEventServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.sendEventServiceProvider = sendEventServiceProvider;
  }

  @Override
  public FailViewModel get() {
    // Every call pulls each dependency from its provider in constructor order: login service,
    // device API, event sender.
    return newInstance(loginServiceProvider.get(), deviceApiProvider.get(), sendEventServiceProvider.get());
  }

  public static FailViewModel_Factory create(Provider<LoginService> loginServiceProvider,
      Provider<DeviceApi> deviceApiProvider, Provider<SendEventService> sendEventServiceProvider) {
    return new FailViewModel_Factory(loginServiceProvider, deviceApiProvider, sendEventServiceProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model without providers. This
   * method adds no null checks.
   */
  public static FailViewModel newInstance(LoginService loginService, DeviceApi deviceApi,
      SendEventService sendEventService) {
    return new FailViewModel(loginService, deviceApi, sendEventService);
  }
}
