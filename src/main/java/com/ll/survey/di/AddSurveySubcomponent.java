package com.ll.survey.di;

import com.ll.survey.ui.addsurvey.AddSurveyActivity;
import com.ll.survey.ui.addsurvey.AddSurveyModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one AddSurveyActivity. Its Factory is seeded with that activity.
 */
@Subcomponent(modules = AddSurveyModule.class)
public interface AddSurveySubcomponent extends AndroidInjector<AddSurveyActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<AddSurveyActivity> {}
}
