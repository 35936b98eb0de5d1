package com.ll.survey.ui.addquestion;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;

import dagger.MembersInjector;

public final class AddQuestionPresenter_MembersInjector implements MembersInjector<AddQuestionPresenter> {
    /**
     * Despite its name, this sets questionStore. Both the DAO and the API stay null until these
     * run.
     */
    public static void injectRepository(AddQuestionPresenter instance, SurveyDao questionStore) {
        instance.questionStore = questionStore;
    }

    public static void injectApiService(AddQuestionPresenter instance, ParseApi questionApi) {
        instance.questionApi = questionApi;
    }
}
