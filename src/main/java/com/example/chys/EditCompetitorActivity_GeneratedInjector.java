/*
 * Activity-component entry point; calling its one method fills the @Inject members of an
 * EditCompetitorActivity instance, through ActivityC.
 */
package com.example.chys;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EditCompetitorActivity_GeneratedInjector {
  void injectEditCompetitorActivity(EditCompetitorActivity editCompetitorActivity);
}
