package com.ll.survey.ui.statistics;

import dagger.internal.Factory;

public final class StatisticsPresenterFactory implements Factory<StatisticsPresenter> {

    public static StatisticsPresenter createPresenter(StatisticsActivity activity) {
    StatisticsPresenter presenter = new StatisticsPresenter(activity);
    return presenter;
  }
}
