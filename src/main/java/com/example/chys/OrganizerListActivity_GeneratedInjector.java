/*
 * Entry point in the activity component that fills the injected members of OrganizerListActivity;
 * ActivityC implements it.
 */
package com.example.chys;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OrganizerListActivity_GeneratedInjector {
  void injectOrganizerListActivity(OrganizerListActivity organizerListActivity);
}
