/*
 * Dagger factory for OkHttpClient: on each get() it resolves the App and then the AppPreferences
 * from their providers and passes both to AppModule.provideOkHttpClient. That module method
 * decides how the client is built.
 */
package com.ll.survey.di;

import com.ll.survey.App;
import com.ll.survey.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each get() builds a new client whose headers follow the given AppPreferences; DaggerAppComponent
 * keeps one.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<App> appProvider;

  private final Provider<AppPreferences> settingsProvider;

  public OkHttpClientFactory(AppModule module, Provider<App> appProvider,
      Provider<AppPreferences> settingsProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.settingsProvider = settingsProvider;
  }

  public static OkHttpClientFactory create(AppModule module, Provider<App> appProvider,
      Provider<AppPreferences> settingsProvider) {
    return new OkHttpClientFactory(module, appProvider, settingsProvider);
  }

  @Override
  public OkHttpClient get() {
    // Both providers are read here at call time, not in the constructor, so the bindings are only
    // resolved when a client is requested.
    return module.provideOkHttpClient(appProvider.get(), settingsProvider.get());
  }
}
