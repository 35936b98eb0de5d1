/*
 * Dagger members injector that sets an AddQuestionPresenter's injected fields: the SurveyDao goes
 * into questionStore and the ParseApi into questionApi. The provider and method names (repository,
 * apiService) differ from the field names, so the mapping is fixed by the static inject methods.
 * injectMembers asks each provider on each call.
 */
package com.ll.survey.ui.addquestion;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddQuestionPresenter_MembersInjector implements MembersInjector<AddQuestionPresenter> {
    private final Provider<SurveyDao> repositoryProvider;

    private final Provider<ParseApi> apiServiceProvider;

    public AddQuestionPresenter_MembersInjector(Provider<SurveyDao> repositoryProvider,
        Provider<ParseApi> apiServiceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public void injectMembers(AddQuestionPresenter instance) {
        injectRepository(instance, repositoryProvider.get());
        injectApiService(instance, apiServiceProvider.get());
    }

    /**
     * A provider named for a repository supplies the SurveyDao stored as questionStore.
     */
    public static void injectRepository(AddQuestionPresenter instance, SurveyDao questionStore) {
        instance.questionStore = questionStore;
    }

    public static void injectApiService(AddQuestionPresenter instance, ParseApi questionApi) {
        instance.questionApi = questionApi;
    }
}
