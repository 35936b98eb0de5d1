/*
 * Supplies a ThemeSettingFragment with its dependencies through Dagger. injectMembers pulls an
 * AppPreferences and a ParseApi from the two providers and assigns them to the fragment's appTheme
 * and api fields through the static helpers.
 */
package com.ll.survey.ui.edit;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeSettingFragmentMembersInjector implements MembersInjector<ThemeSettingFragment> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<ParseApi> apiServiceProvider;

  public ThemeSettingFragmentMembersInjector(Provider<AppPreferences> preferencesProvider,
      Provider<ParseApi> apiServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(ThemeSettingFragment instance) {
    // Each call asks both providers for values again. The fragment's appTheme and api fields must
    // be visible in this package for these direct assignments to compile.
    injectPreferences(instance, preferencesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectPreferences(ThemeSettingFragment instance, AppPreferences appTheme) {
    instance.appTheme = appTheme;
  }

  public static void injectApiService(ThemeSettingFragment instance, ParseApi api) {
    instance.api = api;
  }
}
