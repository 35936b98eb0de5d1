package com.ll.survey.ui.statistics;

import dagger.MembersInjector;

public final class ActivityPresenterInjector implements MembersInjector<StatisticsActivity> {

  /**
   * Assigns the presenter directly, so that field must stay non-private.
   */
  public static void injectPresenter(StatisticsActivity instance, StatisticsPresenter presenter) {
    instance.presenter = presenter;
  }
}
