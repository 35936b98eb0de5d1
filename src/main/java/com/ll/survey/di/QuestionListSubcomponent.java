package com.ll.survey.di;

import com.ll.survey.ui.qlist.QuestionListActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one QuestionListActivity. Its Factory is seeded with that activity.
 */
@Subcomponent
public interface QuestionListSubcomponent extends AndroidInjector<QuestionListActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<QuestionListActivity> {}
}
