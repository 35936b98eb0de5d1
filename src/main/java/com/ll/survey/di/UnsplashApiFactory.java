/*
 * Dagger factory for UnsplashApi: each get() resolves an OkHttpClient from its provider and passes
 * it to AppModule.provideUnsplashApi. It reads the same OkHttpClient binding as the ParseApi
 * factory, so both APIs are built on clients from that one binding.
 */
package com.ll.survey.di;

import com.ll.survey.cmpts.api.UnsplashApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each get() builds a new UnsplashApi on the given client; DaggerAppComponent keeps one.
 */
public final class UnsplashApiFactory implements Factory<UnsplashApi> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public UnsplashApiFactory(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static UnsplashApiFactory create(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new UnsplashApiFactory(module, okHttpClientProvider);
  }

  @Override
  public UnsplashApi get() {
    return module.provideUnsplashApi(okHttpClientProvider.get());
  }
}
