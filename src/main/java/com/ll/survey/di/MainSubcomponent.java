package com.ll.survey.di;

import com.ll.survey.ui.main.MainActivity;
import com.ll.survey.ui.main.MainModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one MainActivity. Its Factory is seeded with that activity.
 */
@Subcomponent(modules = MainModule.class)
public interface MainSubcomponent extends AndroidInjector<MainActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<MainActivity> {}
}
