package com.example.chys.fragment.view_model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FailViewModel_HiltModules {
   private FailViewModel_HiltModules() {
   }

   @Module
   public static final class KeyModule {
      private KeyModule() {
      }

      @Provides
      @IntoSet
      @HiltViewModelMap.KeySet
      public static String provide() {
         // Must match the @StringKey on binds() and FailViewModel's package-qualified name, or the
         // key set and the map disagree.
         return "com.example.chys.fragment.view_model.FailViewModel";
      }
   }

   @Module
   public abstract static class BindsModule {
      private BindsModule() {
      }

      /**
       * Puts FailViewModel into the ViewModel map under that same key.
       */
      @Binds
      @IntoMap
      @StringKey("com.example.chys.fragment.view_model.FailViewModel")
      @HiltViewModelMap
      public abstract ViewModel binds(FailViewModel viewModel);
   }
}
