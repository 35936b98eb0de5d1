/*
 * Supplies StatisticsPresenter instances: get takes an activity from the provider and passes it to
 * createPresenter. createPresenter only calls the constructor, so the presenter's @Inject fields
 * stay unset until a members injector fills them.
 */
package com.ll.survey.ui.statistics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsPresenterFactory implements Factory<StatisticsPresenter> {
    private final Provider<StatisticsActivity> activityProvider;

    public StatisticsPresenterFactory(Provider<StatisticsActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public StatisticsPresenter get() {
        return createPresenter(activityProvider.get());
    }

    public static StatisticsPresenter createPresenter(StatisticsActivity activity) {
    StatisticsPresenter presenter = new StatisticsPresenter(activity);
    return presenter;
  }
}
