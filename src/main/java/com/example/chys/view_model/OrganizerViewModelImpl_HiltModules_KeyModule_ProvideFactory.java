/*
 * Supplies the OrganizerViewModelImpl key string as a Dagger Factory that delegates to
 * KeyModule.provide() and rejects a null return.
 */
package com.example.chys.view_model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrganizerViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OrganizerViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OrganizerViewModelImpl_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the single factory instance, which is created on the first call to create().
   */
  private static final class InstanceHolder {
    private static final OrganizerViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrganizerViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
