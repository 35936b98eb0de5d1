/*
 * Dagger factory for SharedPreferences: get() resolves a Context from its provider and hands it to
 * AppModule.provideSharedPreferences. The Context is fetched anew on each call rather than cached
 * in the factory, so building the factory does not request it.
 */
package com.ll.survey.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks the module for the default SharedPreferences of the context.
 */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  @Override
  public SharedPreferences get() {
    return module.provideSharedPreferences(contextProvider.get());
  }
}
