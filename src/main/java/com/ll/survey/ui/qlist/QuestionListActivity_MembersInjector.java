/*
 * Dagger hook for QuestionListActivity: the static injectPresenter writes the presenter straight
 * into the activity's package-visible field, while injectMembers changes nothing on the instance.
 */
package com.ll.survey.ui.qlist;

import dagger.MembersInjector;

public final class QuestionListActivity_MembersInjector
    implements MembersInjector<QuestionListActivity> {
  @Override
  public void injectMembers(QuestionListActivity instance) {
    // the presenter is set through injectPresenter
  }

  public static void injectPresenter(QuestionListActivity instance,
      QuestionListPresenter presenter) {
    instance.presenter = presenter;
  }
}
