/*
 * Fills LoginActivity's presenter field: injectMembers gets a LoginPresenter from the provider
 * passed at construction and assigns it through the static injectPresenter.
 */
package com.ll.survey.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  @Override
  public void injectMembers(LoginActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivityMembersInjector(
      Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
