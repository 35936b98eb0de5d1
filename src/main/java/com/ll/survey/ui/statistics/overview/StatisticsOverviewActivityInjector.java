package com.ll.survey.ui.statistics.overview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsOverviewActivityInjector
    implements MembersInjector<StatisticsOverviewActivity> {
  private final Provider<OverviewPresenter> presenterProvider;

  public StatisticsOverviewActivityInjector(Provider<OverviewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(StatisticsOverviewActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must stay visible to this package, as
   * SubjectListFragment also reads it.
   */
  public static void injectPresenter(StatisticsOverviewActivity instance,
      OverviewPresenter overviewState) {
    instance.presenter = overviewState;
  }
}
