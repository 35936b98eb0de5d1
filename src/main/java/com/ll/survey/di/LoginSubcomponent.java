package com.ll.survey.di;

import com.ll.survey.ui.login.LoginActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one LoginActivity. Its Factory is seeded with that activity.
 */
@Subcomponent
public interface LoginSubcomponent extends AndroidInjector<LoginActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<LoginActivity> {}
}
