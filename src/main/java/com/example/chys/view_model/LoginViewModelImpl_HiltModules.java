/*
 * Places LoginViewModelImpl into Hilt's ViewModel map under its fully qualified class name, and
 * contributes the same name to the key set through KeyModule.
 */
package com.example.chys.view_model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModelImpl_HiltModules {
  private LoginViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key and the KeyModule string must match exactly, otherwise the key set and the map
     * disagree about this entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.example.chys.view_model.LoginViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(LoginViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.example.chys.view_model.LoginViewModelImpl";
    }
  }
}
