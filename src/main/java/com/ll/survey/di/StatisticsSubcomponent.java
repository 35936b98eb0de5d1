package com.ll.survey.di;

import com.ll.survey.ui.statistics.StatisticsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one StatisticsActivity. Its Factory is seeded with that activity.
 */
@Subcomponent
public interface StatisticsSubcomponent extends AndroidInjector<StatisticsActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<StatisticsActivity> {}
}
