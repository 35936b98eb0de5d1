package com.ll.survey.di;

import com.ll.survey.ui.unsplash.UnsplashActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one UnsplashActivity. Its Factory is seeded with that activity.
 */
@Subcomponent
public interface UnsplashSubcomponent extends AndroidInjector<UnsplashActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<UnsplashActivity> {}
}
