/*
 * Builds presenters for injection: get takes an activity from the provider and newInstance passes
 * it to the constructor; api is not set here but through
 * UnsplashPresenterMembersInjector.injectApi.
 */
package com.ll.survey.ui.unsplash;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UnsplashPresenterFactory implements Factory<UnsplashPresenter> {
  private final Provider<UnsplashActivity> activityProvider;

  public UnsplashPresenterFactory(Provider<UnsplashActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public UnsplashPresenter get() {
    return newInstance(activityProvider.get());
  }

  public static UnsplashPresenter newInstance(UnsplashActivity activity) {
    return new UnsplashPresenter(activity);
  }
}
