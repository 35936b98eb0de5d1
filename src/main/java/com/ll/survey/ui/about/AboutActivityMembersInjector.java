/*
 * Fills AboutActivity's three injected fields. injectMembers takes one value from each provider
 * per call, presenter first, then the API service, then preferences, and hands each to a static
 * setter that writes the field directly. The setters can also be called on their own to set a
 * single field.
 */
package com.ll.survey.ui.about;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AboutActivityMembersInjector implements MembersInjector<AboutActivity> {
  /**
   * Each provider is asked for a value only inside injectMembers, once per injection.
   */
  private final Provider<AboutPresenter> presenterProvider;
  private final Provider<ParseApi> apiServiceProvider;
  private final Provider<AppPreferences> appUpdateStoreProvider;

  public AboutActivityMembersInjector(Provider<AboutPresenter> presenterProvider,
      Provider<ParseApi> apiServiceProvider, Provider<AppPreferences> appUpdateStoreProvider) {
    this.presenterProvider = presenterProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.appUpdateStoreProvider = appUpdateStoreProvider;
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectAppUpdateStore(instance, appUpdateStoreProvider.get());
  }

  public static void injectPresenter(AboutActivity instance, AboutPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectApiService(AboutActivity instance, ParseApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectAppUpdateStore(AboutActivity instance, AppPreferences appUpdateStore) {
    instance.appUpdateStore = appUpdateStore;
  }
}
