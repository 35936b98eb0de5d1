/*
 * Dependency-injection factory that builds a FileDownloadHelper from a provided Context.
 */
package com.ll.survey.cmpts.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileDownloadHelperFactory implements Factory<FileDownloadHelper> {
  private final Provider<Context> contextProvider;

  public FileDownloadHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static FileDownloadHelperFactory create(Provider<Context> contextProvider) {
    return new FileDownloadHelperFactory(contextProvider);
  }

  /**
   * Asks the provider for a Context and builds a new helper on each call.
   */
  @Override
  public FileDownloadHelper get() {
    return new FileDownloadHelper(contextProvider.get());
  }
}
