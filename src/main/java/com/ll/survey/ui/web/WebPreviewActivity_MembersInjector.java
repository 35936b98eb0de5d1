/*
 * Fills the activity's SurveyDao field: injectMembers takes one instance from the provider per
 * call and passes it to the static setter. The setter assigns questionRepository directly, which
 * needs that field to stay visible within the package.
 */
package com.ll.survey.ui.web;

import com.ll.survey.cmpts.model.dao.SurveyDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebPreviewActivity_MembersInjector implements MembersInjector<WebPreviewActivity> {
    private final Provider<SurveyDao> surveyDaoProvider;

    public WebPreviewActivity_MembersInjector(Provider<SurveyDao> surveyDaoProvider) {
        this.surveyDaoProvider = surveyDaoProvider;
    }

    @Override
    public void injectMembers(WebPreviewActivity instance) {
        injectSurveyDao(instance, surveyDaoProvider.get());
    }

    public static void injectSurveyDao(WebPreviewActivity instance, SurveyDao questionRepository) {

        instance.questionRepository = questionRepository;
    }

}
