/*
 * Defines the Dagger component tree for the app: SingletonC is the root @Component, and each other
 * nested abstract class is a @Subcomponent for one Android scope. Parents reach children through
 * the small @dagger.Module interfaces at the end, each naming one subcomponent and binding its
 * Builder to Hilt's builder type. The chain is SingletonC to ActivityRetainedC and ServiceC,
 * ActivityRetainedC to ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC
 * to ViewWithFragmentC. Hilt's component managers cast these components to the entry-point
 * interfaces they implement to get builders and injection methods.
 */
package com.example.chys;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.example.chys.api.ApiModule;
import com.example.chys.fragment.view_model.FailViewModel_HiltModules;
import com.example.chys.service.ServiceModule;
import com.example.chys.service.send.SendEventWorker_HiltModule;
import com.example.chys.service.send.dao.DatabaseModule;
import com.example.chys.view_model.CompetitorListViewModelImpl_HiltModules;
import com.example.chys.view_model.CompetitorViewModelImpl_HiltModules;
import com.example.chys.view_model.GpsChronoViewModelImpl_HiltModules;
import com.example.chys.view_model.LoginViewModelImpl_HiltModules;
import com.example.chys.view_model.ManualChronoViewModelImpl_HiltModules;
import com.example.chys.view_model.OrganizerViewModelImpl_HiltModules;
import com.example.chys.view_model.RaceListViewModelImpl_HiltModules;
import com.example.chys.view_model.RaceViewModelImpl_HiltModules;
import com.example.chys.view_model.RegisterViewModelImpl_HiltModules;
import com.example.chys.view_model.RegistrationViewModelImpl_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Pure holder: instances are blocked, and everything Dagger reads is the nested component and
 * module types.
 */
public final class MainApplication_HiltComponents {
  private MainApplication_HiltComponents() {
  }

  /**
   * Leaf subcomponent for views attached through a fragment; it has no modules and no children,
   * and only FragmentC installs its builder module.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger implements this builder; extending Hilt's builder interface lets
     * ViewWithFragmentCBuilderModule expose it under that type.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment subcomponent, a child of ActivityC. Its one module installs ViewWithFragmentC, and
   * its entry points let Hilt's fragment code obtain the default view model factories and a
   * builder for fragment-owned views.
   */
  @Subcomponent(
      modules = MainApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule so ActivityC can hand it out.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View subcomponent built from ActivityC for views hosted directly in an activity; like
   * ViewWithFragmentC it has no modules or children.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View model subcomponent, a child of ActivityRetainedC. Its modules are Hilt's view model
   * module plus one BindsModule per view model (eleven listed), and in Hilt these supply the map
   * of view model providers that HiltViewModelFactory reads through ViewModelFactoriesEntryPoint.
   * The same eleven view models appear as KeyModules in ActivityRetainedC, so the two lists are
   * kept in step.
   */
  @Subcomponent(
      modules = {
          CompetitorListViewModelImpl_HiltModules.BindsModule.class,
          CompetitorViewModelImpl_HiltModules.BindsModule.class,
          FailViewModel_HiltModules.BindsModule.class,
          GpsChronoViewModelImpl_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LoginViewModelImpl_HiltModules.BindsModule.class,
          ManualChronoViewModelImpl_HiltModules.BindsModule.class,
          OrganizerViewModelImpl_HiltModules.BindsModule.class,
          RaceListViewModelImpl_HiltModules.BindsModule.class,
          RaceViewModelImpl_HiltModules.BindsModule.class,
          RegisterViewModelImpl_HiltModules.BindsModule.class,
          RegistrationViewModelImpl_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Exposed as ViewModelComponentBuilder by ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity subcomponent. It implements one injector interface for each of the ten activities
   * listed, so its inject methods fill those activities' members. Its modules add Hilt's activity
   * bindings, the default view model factories and the builders for FragmentC and ViewC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MainApplication_HiltComponents.FragmentCBuilderModule.class,
          MainApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements CompetitorListActivity_GeneratedInjector,
      EditCompetitorActivity_GeneratedInjector,
      EditRaceActivity_GeneratedInjector,
      EditRegistrationActivity_GeneratedInjector,
      GpsChronoActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      ManualChronoActivity_GeneratedInjector,
      OrganizerListActivity_GeneratedInjector,
      RaceListActivity_GeneratedInjector,
      RegisterActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule, which ActivityRetainedC
    // installs.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          CompetitorListViewModelImpl_HiltModules.KeyModule.class,
          CompetitorViewModelImpl_HiltModules.KeyModule.class,
          FailViewModel_HiltModules.KeyModule.class,
          GpsChronoViewModelImpl_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LoginViewModelImpl_HiltModules.KeyModule.class,
          MainApplication_HiltComponents.ActivityCBuilderModule.class,
          MainApplication_HiltComponents.ViewModelCBuilderModule.class,
          ManualChronoViewModelImpl_HiltModules.KeyModule.class,
          OrganizerViewModelImpl_HiltModules.KeyModule.class,
          RaceListViewModelImpl_HiltModules.KeyModule.class,
          RaceViewModelImpl_HiltModules.KeyModule.class,
          RegisterViewModelImpl_HiltModules.KeyModule.class,
          RegistrationViewModelImpl_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Exposed as ActivityRetainedComponentBuilder and reached from SingletonC through the
    // retained-component builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service subcomponent built from SingletonC; it installs no modules of its own, so services get
   * singleton bindings plus whatever the builder binds.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApiModule.class,
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          MainApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MainApplication_HiltComponents.ServiceCBuilderModule.class,
          SendEventWorker_HiltModule.class,
          ServiceModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MainApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets FragmentC hand out ViewWithFragmentC builders when asked for the Hilt interface.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        MainApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Listed in ActivityC's modules, which makes FragmentC a child of the activity component.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Publishes FragmentC's builder as FragmentComponentBuilder for Hilt's fragment code.
     */
    @Binds
    FragmentComponentBuilder bind(MainApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Also listed in ActivityC, so plain views are built under the activity rather than a fragment.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Publishes ViewC's builder as ViewComponentBuilder.
     */
    @Binds
    ViewComponentBuilder bind(MainApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Listed in ActivityRetainedC, so view model components are built from the retained component,
   * not from ActivityC.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Publishes ViewModelC's builder as ViewModelComponentBuilder.
     */
    @Binds
    ViewModelComponentBuilder bind(MainApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Listed in ActivityRetainedC, making ActivityC its child.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Publishes ActivityC's builder as ActivityComponentBuilder.
     */
    @Binds
    ActivityComponentBuilder bind(MainApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Listed in SingletonC, so the retained component hangs directly off the root.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Publishes ActivityRetainedC's builder as ActivityRetainedComponentBuilder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        MainApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Listed in SingletonC, so services are built directly under the root.
   */
  @dagger.Module(
      subcomponents = MainApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Publishes ServiceC's builder as ServiceComponentBuilder.
     */
    @Binds
    ServiceComponentBuilder bind(MainApplication_HiltComponents.ServiceC.Builder builder);
  }
}
