package com.ll.survey.di;

import com.ll.survey.ui.about.AboutActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one AboutActivity. Its Factory is seeded with that activity.
 */
@Subcomponent
public interface AboutSubcomponent extends AndroidInjector<AboutActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<AboutActivity> {}
}
