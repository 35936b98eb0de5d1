/*
 * A Dagger factory that builds QuestionListPresenter from the provided activity. newInstance calls
 * the constructor directly, so the repository and API fields are filled later by the members
 * injector.
 */
package com.ll.survey.ui.qlist;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionListPresenterFactory implements Factory<QuestionListPresenter> {
  private final Provider<QuestionListActivity> activityProvider;

  public QuestionListPresenterFactory(Provider<QuestionListActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public QuestionListPresenter get() {
    return newInstance(activityProvider.get());
  }

  public static QuestionListPresenter newInstance(QuestionListActivity activity) {
    return new QuestionListPresenter(activity);
  }
}
