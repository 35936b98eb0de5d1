/*
 * Creates LoginPresenter instances by taking a LoginActivity from the provider and calling the
 * constructor; this factory supplies only the activity.
 */
package com.ll.survey.ui.login;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  @Override
  public LoginPresenter get() {
    return newInstance(activityProvider.get());
  }

  private final Provider<LoginActivity> activityProvider;

  public LoginPresenterFactory(
      Provider<LoginActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static LoginPresenter newInstance(LoginActivity activity) {
    return new LoginPresenter(activity);
  }
}
