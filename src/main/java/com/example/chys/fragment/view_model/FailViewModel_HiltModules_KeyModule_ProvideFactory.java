package com.example.chys.fragment.view_model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every caller gets the same instance, since the factory has no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building the instance until the first create() call. JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final FailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
