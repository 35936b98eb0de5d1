/*
 * Fills the presenter's api field: injectMembers takes one UnsplashApi from the provider per call
 * and injectApi assigns it straight to the package-visible field.
 */
package com.ll.survey.ui.unsplash;

import com.ll.survey.cmpts.api.UnsplashApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UnsplashPresenterMembersInjector implements MembersInjector<UnsplashPresenter> {
  private final Provider<UnsplashApi> apiProvider;

  public UnsplashPresenterMembersInjector(Provider<UnsplashApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(UnsplashPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(UnsplashPresenter instance, UnsplashApi api) {
    instance.api = api;
  }
}
