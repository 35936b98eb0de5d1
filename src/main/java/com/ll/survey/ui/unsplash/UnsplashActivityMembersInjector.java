/*
 * Sets the activity's presenter field: injectMembers takes one presenter from the provider per
 * call and injectPresenter assigns it straight to the package-visible field.
 */
package com.ll.survey.ui.unsplash;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UnsplashActivityMembersInjector implements MembersInjector<UnsplashActivity> {
  private final Provider<UnsplashPresenter> presenterProvider;

  public UnsplashActivityMembersInjector(Provider<UnsplashPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UnsplashActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UnsplashActivity instance, UnsplashPresenter presenter) {
    instance.presenter = presenter;
  }
}
