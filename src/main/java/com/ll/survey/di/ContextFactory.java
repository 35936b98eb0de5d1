/*
 * Dagger factory for Context: each get() pulls the App from its provider and passes it to
 * AppModule.provideContext, so that module method decides which Context comes back.
 */
package com.ll.survey.di;

import android.content.Context;

import com.ll.survey.App;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Hands out the App as the application Context.
 */
public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public ContextFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  public static ContextFactory create(AppModule module, Provider<App> appProvider) {
    return new ContextFactory(module, appProvider);
  }

  @Override
  public Context get() {
    return module.provideContext(appProvider.get());
  }
}
