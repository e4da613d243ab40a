/*
 * Wraps KeyModule.provide() in a Dagger Factory for the GpsChronoViewModelImpl key string,
 * checking that the result is not null.
 */
package com.example.chys.view_model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GpsChronoViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GpsChronoViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GpsChronoViewModelImpl_HiltModules.KeyModule.provide());
  }

  /**
   * Lazily holds the one instance that create() hands back. Because the factory keeps no state, a
   * single instance is enough.
   */
  private static final class InstanceHolder {
    private static final GpsChronoViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new GpsChronoViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
