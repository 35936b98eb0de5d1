package com.ll.survey.ui.edit;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.preferences.AppPreferences;

import dagger.MembersInjector;

/**
 * Writes straight into ThemeSettingFragment fields, so they must stay visible to this package
 * under these names.
 */
public final class ThemeSettingFragmentMembersInjector implements MembersInjector<ThemeSettingFragment> {
  public static void injectAppTheme(ThemeSettingFragment instance, AppPreferences appTheme) {
    instance.appTheme = appTheme;
  }

  public static void injectApi(ThemeSettingFragment instance, ParseApi api) {
    instance.api = api;
  }
}
