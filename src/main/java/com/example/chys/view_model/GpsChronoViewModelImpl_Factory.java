/*
 * Produces GpsChronoViewModelImpl objects for Dagger from three providers: LoginService, DeviceApi
 * and SendEventService. The providers are stored once by the constructor or by create(). Each
 * get() then pulls one value from each provider and passes the three values, in that order, to
 * newInstance(), which calls the view model's constructor.
 */
package com.example.chys.view_model;

import com.example.chys.api.DeviceApi;
import com.example.chys.service.login.LoginService;
import com.example.chys.service.send.SendEventService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpsChronoViewModelImpl_Factory implements Factory<GpsChronoViewModelImpl> {
  private final Provider<LoginService> loginServiceProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<SendEventService> sendEventServiceProvider;

  /**
   * The fields are final and set only here, so one factory always serves the same three providers
   * for its whole life.
   */
  public GpsChronoViewModelImpl_Factory(Provider<LoginService> loginServiceProvider,
      Provider<DeviceApi> deviceApiProvider, Provider<SendEventService> sendEventServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.sendEventServiceProvider = sendEventServiceProvider;
  }

  @Override
  public GpsChronoViewModelImpl get() {
    // Argument order matches the constructor: login service, device API, then event-sending
    // service. Every call yields a new view model, but the dependencies it receives may be shared,
    // depending on how each provider is scoped.
    return newInstance(loginServiceProvider.get(), deviceApiProvider.get(), sendEventServiceProvider.get());
  }

  public static GpsChronoViewModelImpl_Factory create(Provider<LoginService> loginServiceProvider,
      Provider<DeviceApi> deviceApiProvider, Provider<SendEventService> sendEventServiceProvider) {
    return new GpsChronoViewModelImpl_Factory(loginServiceProvider, deviceApiProvider, sendEventServiceProvider);
  }

  /**
   * Can be called directly with dependencies already in hand; it applies no checks and simply
   * passes them to the constructor.
   */
  public static GpsChronoViewModelImpl newInstance(LoginService loginService,
      DeviceApi deviceApi, SendEventService sendEventService) {
    return new GpsChronoViewModelImpl(loginService, deviceApi, sendEventService);
  }
}
