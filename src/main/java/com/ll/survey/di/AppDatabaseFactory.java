/*
 * Builds the database through AppModule.provideAppDatabase, using the Context taken from its
 * provider. create() and the constructor are equivalent.
 */
package com.ll.survey.di;

import android.content.Context;
import com.ll.survey.cmpts.model.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() opens a new AppDatabase; DaggerAppComponent keeps one.
 */
public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppDatabaseFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppDatabaseFactory(module, contextProvider);
  }

  @Override
  public AppDatabase get() {
    // The Context is taken from its provider at each call, not when the factory is built.
    return module.provideAppDatabase(contextProvider.get());
  }
}
