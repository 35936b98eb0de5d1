/*
 * Builds AppPreferences for Dagger from a SharedPreferences provider. get creates a new instance
 * on every call and caches nothing itself.
 */
package com.ll.survey.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public AppPreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static AppPreferencesFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new AppPreferencesFactory(preferencesProvider);
  }

  @Override
  public AppPreferences get() {
    // The provider is queried at each get rather than in the constructor, so SharedPreferences is
    // obtained only when an instance is built.
    AppPreferences instance = new AppPreferences(preferencesProvider.get());
    return instance;
  }
}
