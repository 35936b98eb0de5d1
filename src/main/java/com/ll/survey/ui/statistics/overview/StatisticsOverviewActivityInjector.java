package com.ll.survey.ui.statistics.overview;

import dagger.MembersInjector;

public final class StatisticsOverviewActivityInjector
    implements MembersInjector<StatisticsOverviewActivity> {
  /**
   * Writes the field directly, so overviewState must stay visible to this package, as
   * SubjectListFragment also reads it.
   */
  public static void injectOverviewState(StatisticsOverviewActivity instance,
      OverviewPresenter overviewState) {
    instance.overviewState = overviewState;
  }
}
