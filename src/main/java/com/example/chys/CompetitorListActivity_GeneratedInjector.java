/*
 * Entry point in the activity component; ActivityC implements its single method to member-inject a
 * CompetitorListActivity instance.
 */
package com.example.chys;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CompetitorListActivity_GeneratedInjector {
  void injectCompetitorListActivity(CompetitorListActivity competitorListActivity);
}
