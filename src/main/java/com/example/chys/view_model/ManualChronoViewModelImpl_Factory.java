/*
 * Creates ManualChronoViewModelImpl objects for Dagger using providers for LoginService, DeviceApi
 * and SendEventService, the same three dependencies in the same order as the GPS chrono factory.
 * create() or the constructor stores the providers. Each get() resolves all three and passes them
 * to newInstance(), which forwards them to the view model's constructor.
 */
package com.example.chys.view_model;

import com.example.chys.api.DeviceApi;
import com.example.chys.service.login.LoginService;
import com.example.chys.service.send.SendEventService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManualChronoViewModelImpl_Factory implements Factory<ManualChronoViewModelImpl> {
  private final Provider<LoginService> loginServiceProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<SendEventService> sendEventServiceProvider;

  /**
   * Provider order here fixes nothing by itself, but get() must read them so that they line up
   * with the constructor's parameter order.
   */
  public ManualChronoViewModelImpl_Factory(Provider<LoginService> loginServiceProvider,
      Provider<DeviceApi> deviceApiProvider, Provider<SendEventService> sendEventServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.sendEventServiceProvider = sendEventServiceProvider;
  }

  @Override
  public ManualChronoViewModelImpl get() {
    // Each call resolves all three providers before constructing, so an exception from any
    // provider stops construction of the view model.
    return newInstance(loginServiceProvider.get(), deviceApiProvider.get(), sendEventServiceProvider.get());
  }

  public static ManualChronoViewModelImpl_Factory create(
      Provider<LoginService> loginServiceProvider, Provider<DeviceApi> deviceApiProvider,
      Provider<SendEventService> sendEventServiceProvider) {
    return new ManualChronoViewModelImpl_Factory(loginServiceProvider, deviceApiProvider, sendEventServiceProvider);
  }

  /**
   * Bypasses the providers entirely, so a caller can supply its own instances of all three
   * dependencies.
   */
  public static ManualChronoViewModelImpl newInstance(LoginService loginService,
      DeviceApi deviceApi, SendEventService sendEventService) {
    return new ManualChronoViewModelImpl(loginService, deviceApi, sendEventService);
  }
}
