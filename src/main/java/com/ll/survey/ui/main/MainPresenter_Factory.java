/*
 * Builds MainPresenter instances for Dagger. get pulls the current MainActivity from its provider
 * and passes it to create, which constructs a new presenter on every call.
 */
package com.ll.survey.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainActivity> activityProvider;

  public MainPresenter_Factory(Provider<MainActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public MainPresenter get() {
    return create(activityProvider.get());
  }

  public static MainPresenter create(MainActivity activity) {
    return new MainPresenter(activity);
  }
}
