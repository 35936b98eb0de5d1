/*
 * Dagger subcomponent whose bindings come from OverviewModule on top of those of its parent graph;
 * the nested Factory is the entry point dagger.android uses to create it for an activity instance.
 */
package com.ll.survey.di;

import com.ll.survey.ui.statistics.overview.StatisticsOverviewActivity;
import com.ll.survey.ui.statistics.overview.OverviewModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one StatisticsOverviewActivity. Its Factory is seeded with that activity.
 */
@Subcomponent(modules = OverviewModule.class)
public interface StatisticsOverviewSubcomponent extends AndroidInjector<StatisticsOverviewActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<StatisticsOverviewActivity> {}
}
