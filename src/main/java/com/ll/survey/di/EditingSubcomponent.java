package com.ll.survey.di;

import com.ll.survey.ui.edit.EditingActivity;
import com.ll.survey.ui.edit.EditModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one EditingActivity. Its Factory is seeded with that activity.
 */
@Subcomponent(modules = EditModule.class)
public interface EditingSubcomponent extends AndroidInjector<EditingActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<EditingActivity> {}
}
