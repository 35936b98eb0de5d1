package com.ll.survey.di;

import com.ll.survey.ui.addquestion.AddQuestionActivity;
import com.ll.survey.ui.addquestion.AddQuestionModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one AddQuestionActivity. Its Factory is seeded with that activity.
 */
@Subcomponent(modules = AddQuestionModule.class)
public interface AddQuestionSubcomponent extends AndroidInjector<AddQuestionActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<AddQuestionActivity> {}
}
