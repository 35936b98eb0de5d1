/*
 * Dagger factory for ParseApi: get() resolves an OkHttpClient from its provider and passes it to
 * AppModule.provideParseApi. The API therefore runs on whatever client the OkHttpClient binding
 * yields, and the client is only requested when an API is.
 */
package com.ll.survey.di;

import com.ll.survey.cmpts.api.ParseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each get() builds a new ParseApi on the given client; DaggerAppComponent keeps one.
 */
public final class SurveyApiFactory implements Factory<ParseApi> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SurveyApiFactory(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static SurveyApiFactory create(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new SurveyApiFactory(module, okHttpClientProvider);
  }

  @Override
  public ParseApi get() {
    return module.provideParseApi(okHttpClientProvider.get());
  }
}
