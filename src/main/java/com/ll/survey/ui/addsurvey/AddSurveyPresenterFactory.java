/*
 * Supplies AddSurveyPresenter instances. get pulls a fresh activity and ParseApi from their
 * providers on each call and passes them to the constructor through newInstance, which can also be
 * called directly with values already in hand.
 */
package com.ll.survey.ui.addsurvey;

import com.ll.survey.cmpts.api.ParseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddSurveyPresenterFactory implements Factory<AddSurveyPresenter> {
  private final Provider<AddSurveyActivity> activityProvider;
  private final Provider<ParseApi> surveyApiProvider;

  public AddSurveyPresenterFactory(Provider<AddSurveyActivity> activityProvider, Provider<ParseApi> surveyApiProvider) {
    this.activityProvider = activityProvider;
    this.surveyApiProvider = surveyApiProvider;
  }

  @Override
  public AddSurveyPresenter get() {
    return newInstance(activityProvider.get(), surveyApiProvider.get());
  }

  public static AddSurveyPresenter newInstance(AddSurveyActivity activity, ParseApi surveyApi) {
    return new AddSurveyPresenter(activity, surveyApi);
  }
}
