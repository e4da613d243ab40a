/*
 * Exposes the key string from RegistrationViewModelImpl_HiltModules.KeyModule as a Dagger Factory,
 * so get and the static provide both return that same value after a null check.
 */
package com.example.chys.view_model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RegistrationViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module hands back null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RegistrationViewModelImpl_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building the one shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    private static final RegistrationViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegistrationViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
