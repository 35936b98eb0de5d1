package com.ll.survey.ui.web;

import com.ll.survey.cmpts.model.dao.SurveyDao;

import dagger.MembersInjector;

public final class WebPreviewActivity_MembersInjector implements MembersInjector<WebPreviewActivity> {

    public static void injectQuestionRepository(WebPreviewActivity instance, SurveyDao questionRepository) {

        instance.questionRepository = questionRepository;
    }

}
