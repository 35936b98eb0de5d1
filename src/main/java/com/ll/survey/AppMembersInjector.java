/*
 * Fills App's two injected fields when the component injects it. The settings are fetched from
 * their provider right away, while the API is wrapped in DoubleCheck.lazy, so ParseApi is built
 * only on the first get() and the same instance is reused afterwards. The static setters write
 * App's package-visible fields directly, so they must stay in App's package.
 */
package com.ll.survey;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.preferences.AppPreferences;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Sets App's own two fields; DaggerApplication's injectors are set by
 * DaggerApplication_MembersInjector.
 */
public final class AppMembersInjector implements MembersInjector<App> {
  private final Provider<AppPreferences> settingsProvider;

  private final Provider<ParseApi> apiServiceProvider;

  public AppMembersInjector(Provider<AppPreferences> settingsProvider,
      Provider<ParseApi> apiServiceProvider) {
    this.settingsProvider = settingsProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(App instance) {
    injectSettings(instance, settingsProvider.get());
    // A new Lazy per injection: calling injectMembers twice would give App a second wrapper that
    // builds its own ParseApi.
    injectApiService(instance, DoubleCheck.lazy(apiServiceProvider));
  }

  public static void injectSettings(App instance, AppPreferences settings) {
    instance.settings = settings;
  }

  public static void injectApiService(App instance, Lazy<ParseApi> apiService) {
    instance.apiService = apiService;
  }
}
