/*
 * Puts a StatisticsPresenter into a StatisticsActivity's presenter field. injectMembers takes one
 * instance from the provider and passes it to the static injectPresenter, which only assigns the
 * field.
 */
package com.ll.survey.ui.statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityPresenterInjector implements MembersInjector<StatisticsActivity> {
  private final Provider<StatisticsPresenter> presenterProvider;

  public ActivityPresenterInjector(Provider<StatisticsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(StatisticsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This can be called on its own to set the field without a provider. A null presenter is stored
   * as given.
   */
  public static void injectPresenter(StatisticsActivity instance, StatisticsPresenter presenter) {
    instance.presenter = presenter;
  }
}
